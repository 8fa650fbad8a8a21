/*
 * Holds one player's first and last name, a face image int and profile strings such as club, birth
 * date, height, weight, position, spike and block. The short constructor fills only the names and
 * image and leaves the rest at "". The long one fills everything except Id. Id changes only
 * through SetId, and PlayerAdapter sends it to EachPlayer, so a player never given an Id sends "".
 */
package com.example.mohamad_pc.myapplication.OtherClass;

public class Player {
    private String FName = "", Position = "", Id = "";
    private String LName = "", ClubName = "";
    private String BirthDate = "", Height = "", Weight = "", Favorite = "", Spike = "", Block = "";
    /**
     * The int that PlayerAdapter passes to Glide as the face image.
     */
    private int faceThumbnail;


    public Player(String FName, String LName, int faceThumbnail) {
        this.FName = FName;
        this.LName = LName;
        this.faceThumbnail = faceThumbnail;
    }

    public Player(String FName, String LName, String ClubName, String BirthDate, String Height, String Weight, String Favorite, String Position, String Spike, String Block, int faceThumbnail) {
        this.FName = FName;
        this.LName = LName;
        this.ClubName = ClubName;
        this.BirthDate = BirthDate;
        this.Height = Height;
        this.Weight = Weight;
        this.Favorite = Favorite;
        this.Position = Position;
        this.Spike = Spike;
        this.Block = Block;
        this.faceThumbnail = faceThumbnail;
    }

    public String getFname() {
        return FName;
    }

    public String getLname() {
        return LName;
    }

    public int getfaceimage() {
        return faceThumbnail;
    }

    public String getClubName() {
        return ClubName;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public String getHeight() {
        return Height;
    }

    public String getWeight() {
        return Weight;
    }

    public String getFavorite() {
        return Favorite;
    }

    public String getPosition() {
        return Position;
    }

    public String getSpike() {
        return Spike;
    }

    public String getBlock() {
        return Block;
    }

    public String getId() {
        return Id;
    }

    /**
     * The only way Id leaves its "" default.
     */
    public void SetId(String ID) {
        this.Id = ID;
    }
}
