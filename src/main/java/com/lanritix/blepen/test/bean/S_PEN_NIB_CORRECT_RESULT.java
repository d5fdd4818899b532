/*
 * Mutable record of one pen nib correction outcome: a camera-to-nib distance, the sine and cosine
 * of the angle between them, and a success flag. Fields are public and also have getters and
 * setters, and PenNibResultComparator reads the sine through its getter to order these records.
 */
package com.lanritix.blepen.test.bean;

public class S_PEN_NIB_CORRECT_RESULT {

    
    public float camera_and_pen_nib_distace_d;				//镜头与笔尖间距离
	/**
	 * Sine and cosine are stored as two independent values, and nothing here keeps them consistent
	 * with each other.
	 */
	public float camera_and_pen_nib_angle_beta_sin;		//镜头与笔尖夹角sin
	public float camera_and_pen_nib_angle_beta_cos;		//镜头与笔尖夹角cos
    /**
     * Defaults to false until setResult is called, so a fresh instance reads as unsuccessful.
     */
    public boolean result;

    public float getCamera_and_pen_nib_distace_d() {
        return camera_and_pen_nib_distace_d;
    }

    public void setCamera_and_pen_nib_distace_d(float camera_and_pen_nib_distace_d) {
        this.camera_and_pen_nib_distace_d = camera_and_pen_nib_distace_d;
    }

    public float getCamera_and_pen_nib_angle_beta_sin() {
        return camera_and_pen_nib_angle_beta_sin;
    }

    public void setCamera_and_pen_nib_angle_beta_sin(float camera_and_pen_nib_angle_beta_sin) {
        this.camera_and_pen_nib_angle_beta_sin = camera_and_pen_nib_angle_beta_sin;
    }

    public float getCamera_and_pen_nib_angle_beta_cos() {
        return camera_and_pen_nib_angle_beta_cos;
    }

    public void setCamera_and_pen_nib_angle_beta_cos(float camera_and_pen_nib_angle_beta_cos) {
        this.camera_and_pen_nib_angle_beta_cos = camera_and_pen_nib_angle_beta_cos;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints all four fields, for example
        // S_PEN_NIB_CORRECT_RESULT{camera_and_pen_nib_distace_d=1.5,
        // camera_and_pen_nib_angle_beta_sin=0.5, camera_and_pen_nib_angle_beta_cos=0.8,
        // result=true}.
        return "S_PEN_NIB_CORRECT_RESULT{" +
                "camera_and_pen_nib_distace_d=" + camera_and_pen_nib_distace_d +
                ", camera_and_pen_nib_angle_beta_sin=" + camera_and_pen_nib_angle_beta_sin +
                ", camera_and_pen_nib_angle_beta_cos=" + camera_and_pen_nib_angle_beta_cos +
                ", result=" + result +
                '}';
    }
}
