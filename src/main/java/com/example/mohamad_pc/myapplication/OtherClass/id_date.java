/*
 * Pairs an int id with a date string, and every constructor call also records the pair in one
 * static map shared by all instances.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

import java.util.HashMap;

public class id_date {


    /**
     * For a repeated id, the latest constructed date replaces the earlier one. An id that was
     * never constructed gives null from getIddatepair.
     */
    private static final HashMap<Integer,String> iddatepair = new HashMap<>();

    private int id;
    private String date = "";



    public id_date(int id, String date){
        this.id = id;
        this.date = date;
        iddatepair.put(id,date);
    }

    public String getDate(){
        return this.date;
    }
    public int getId(){
        return this.id;
    }

    public String getIddatepair(int key){
        return iddatepair.get(key);
    }
}
