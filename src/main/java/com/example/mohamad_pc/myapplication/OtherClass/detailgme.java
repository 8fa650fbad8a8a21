/*
 * Holds one match's statistics as ten strings: H and G values for spike, defa and serv, and four
 * mostpoint values. All are fixed at construction and read back through getters by
 * detailgameadapter.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

public class detailgme {

    private String spikeH;
    private String spikeG;
    private String defaH;
    private String defaG;
    private String servH;
    private String servG;

    private String mostpointH1,mostpointH2,mostpointG1,mostpointG2;





    /**
     * Argument order matters because the mostpoint values come grouped as H1, H2, G1, G2, not
     * interleaved. Example: passing "a","b","c","d" as the last four arguments makes
     * getMostpointH2() return "b" and getMostpointG1() return "c".
     */
    public detailgme(String spikeH,String spikeG,String defaH,String defaG,String servH,String servG,
                     String mostpointH1,String mostpointH2,String mostpointG1,String mostpointG2){

        this.spikeH = spikeH;
        this.spikeG = spikeG;
        this.defaH = defaH;
        this.defaG = defaG;
        this.servH = servH;
        this.servG = servG;

        this.mostpointH1 = mostpointH1;
        this.mostpointH2 = mostpointH2;
        this.mostpointG1 = mostpointG1;
        this.mostpointG2 = mostpointG2;
    }

    public String getSpikeH() {
        return spikeH;
    }

    public String getSpikeG() {
        return spikeG;
    }

    public String getDefaH() {
        return defaH;
    }

    public String getDefaG() {
        return defaG;
    }

    public String getServH() {
        return servH;
    }

    public String getMostpointH1() {
        return mostpointH1;
    }

    public String getServG() {
        return servG;
    }

    public String getMostpointH2() {
        return mostpointH2;
    }

    public String getMostpointG1() {
        return mostpointG1;
    }

    public String getMostpointG2() {
        return mostpointG2;
    }
}
