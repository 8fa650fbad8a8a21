/*
 * Holds a team's id, name and int flag thumbnail, all set at construction, plus a coach name that
 * starts empty and can be replaced through setCoach.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

public class Team {
    private int ID = 0;
    private String Name = "";
    private int FlagThumbnail = 0;
    private String Coach = "";

    private int win = 0;
    private int equal = 0;
    private int loss = 0;

    public Team(int id,String Name,int flg){
        this.ID =  id;
        this.Name = Name;
        this.FlagThumbnail = flg;
    }

    public String GetName(){
        return this.Name;
    }

    public int GetFlagThumbnail(){
        return this.FlagThumbnail;
    }

    public String GetCoach(){
        return this.Coach;
    }

    public void setCoach(String Coach){
        this.Coach = Coach;
    }
}
