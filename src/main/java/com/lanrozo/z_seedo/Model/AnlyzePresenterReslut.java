/*
 * Wraps the single Aid string that the InsertExamMAL submission returns.
 */
package com.lanrozo.z_seedo.Model;

public class AnlyzePresenterReslut {

    private String Aid;

    public String getAid() {
        return Aid;
    }

    public void setAid(String aid) {
        Aid = aid;
    }

}
