package app.model;

/**
 * One tile of the video rewards screen.
 */
public class RewardItem {
    public String id;
    public String name;
    public int imageResId;

    public RewardItem(String id, String name, int imageResId) {
        this.id = id;
        this.name = name;
        this.imageResId = imageResId;
    }
}
