/*
 * Shared reply of getProfile and updateProfile, filled by Gson by field name. Every profile value,
 * dob included, is a string.
 */
package app.model;

/**
 * Reply of RewardApi.getProfile and RewardApi.updateProfile.
 */
public class ProfileResponse {
    public int statusCode;
    public String message;
    public String name;
    public String email;
    public String mobile;
    public String dob;
    public String gender;
    public String address;
    public String occupation;
    public String imageUrl;
}
