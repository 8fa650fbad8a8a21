/*
 * Holds two string values for each of seven stat categories: spike, block, service, fouls, sum
 * points and two morepointser fields. Each value pair is kept at indexes 0 and 1 of its own
 * two-element array. The no-argument constructor leaves every element null.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

public class Detail {
    private String spike[]=new  String[2];
    private String block[]=new String[2];
    private String service[]=new String[2];
    private String fouls[]=new String[2];
    private String sumpoints[]=new String[2];
    private String morepointser[]=new String[2];
    private String morepointser2[]=new String[2];
    public Detail(){

    };
    /**
     * Copies the first two elements of each argument into this object's own arrays, so later
     * writes to the caller's arrays do not show here. An argument shorter than two elements
     * throws, and any extra elements are ignored.
     */
    public Detail(String[] spike,String[] block,String[] service,String[] fouls,String[] sumpoints,String[] morepointser,
                  String[] morepointser2){
    this.spike[0]=spike[0];
    this.spike[1]=spike[1];
    this.block[0]=block[0];
    this.block[1]=block[1];
    this.service[0]=service[0];
    this.service[1]=service[1];
    this.fouls[0]=fouls[0];
    this.fouls[1]=fouls[1];
    this.sumpoints[0]=sumpoints[0];
    this.sumpoints[1]=sumpoints[1];
    this.morepointser[0]=morepointser[0];
    this.morepointser[1]=morepointser[1];
    this.morepointser2[0]=morepointser2[0];
    this.morepointser2[1]=morepointser2[1];


}
    /**
     * Each getter returns the internal array itself, so a caller writing into it changes this
     * object.
     */
    public String[] GetSpike(){
        return spike;
    }

    public String[] GetBlock(){
        return block;
    }
    public String[] GetService(){
        return service;
    }
    public String[] GetFoul(){
        return fouls;
    }
    public String[] GetSumPoints(){
        return sumpoints;
    }
    public String[] GetMorePointser() {

        return morepointser;
    }
    public String[] GetMorePointser2() {

        return morepointser2;
    }

}
