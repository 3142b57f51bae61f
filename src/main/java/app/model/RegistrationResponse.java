/*
 * signIn's reply. userId and securityToken feed every later server call.
 */
package app.model;

/**
 * Reply of RewardApi.signIn.
 */
public class RegistrationResponse {
    public int statusCode;
    public String message;
    public int userId;
    public String securityToken;
}
