/*
 * Holds six title strings, six detail strings and six visibility flags for one ResultAdapter row.
 * It takes them from parallel arrays at construction and hands them back as new six-element
 * arrays.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

public class result {
    private boolean Isvisible1 = true;
    private boolean Isvisible2 = true;
    private boolean Isvisible3 = true;
    private boolean Isvisible4 = true;
    private boolean Isvisible5 = true;
    private boolean Isvisible6 = true;

    private String title1 = "";
    private String title2 = "";
    private String title3 = "";
    private String title4 = "";
    private String title5 = "";
    private String title6 = "";
    private String det1 = "";
    private String det2 = "";
    private String det3 = "";
    private String det4 = "";
    private String det5 = "";
    private String det6 = "";

    /**
     * Each array needs at least six elements, or indexing throws ArrayIndexOutOfBoundsException,
     * and elements past index 5 are ignored. Position n of each array is stored in the field
     * numbered n+1.
     */
    public result(String[] title,String[] det,boolean[] IsVisible){
        this.title1 = title[0];
        this.title2 = title[1];
        this.title3 = title[2];
        this.title4 = title[3];
        this.title5 = title[4];
        this.title6 = title[5];

        this.det1 = det[0];
        this.det2 = det[1];
        this.det3 = det[2];
        this.det4 = det[3];
        this.det5 = det[4];
        this.det6 = det[5];

        this.Isvisible1 = IsVisible[0];
        this.Isvisible2 = IsVisible[1];
        this.Isvisible3 = IsVisible[2];
        this.Isvisible4 = IsVisible[3];
        this.Isvisible5 = IsVisible[4];
        this.Isvisible6 = IsVisible[5];
    }

    /**
     * Builds a new array on each call, so a caller that changes the returned array leaves this
     * result unchanged.
     */
    public String[] GetTitle(){
        return new String[]{title1,title2,title3,title4,title5,title6};
    }

    public String[] GetDetail(){
        return new String[]{det1,det2,det3,det4,det5,det6};
    }

    public boolean[] GetIsVisible(){
        return new boolean[]{Isvisible1,Isvisible2,Isvisible3,Isvisible4,Isvisible5,Isvisible6};
    }
}
