/*
 * Holds one standings line for a team: name, games, points, wins and losses as strings, plus an
 * int flag thumbnail that TableAdapter passes to Glide as the image source. All fields are private
 * and set only by the constructor, so a Table cannot change after it is created.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

public class Table {
    private String TeamName = "";
    private String numGames = "";
    private String Points="";
    private String Wins = "";
    private String Loose = "";
    private int FlagThumbnail;

    public Table(String TeamName,String numGames,String Points,String Wins,String Loose,int FlgThumbnail){
        this.TeamName = TeamName;
        this.numGames = numGames;
        this.Points = Points;
        this.Wins = Wins;
        this.Loose = Loose;
        this.FlagThumbnail = FlgThumbnail;
    }

    public String GetTeamName(){
        return this.TeamName;
    }

    public String GetNumGames(){
        return this.numGames;
    }

    public String GetPoints(){
        return this.Points;
    }

    public String GetWins(){
        return this.Wins;
    }

    public String GetLoose(){
        return this.Loose;
    }

    public int GetThumbnail(){
        return this.FlagThumbnail;
    }
}
