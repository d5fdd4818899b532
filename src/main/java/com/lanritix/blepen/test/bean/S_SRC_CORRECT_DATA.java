/*
 * Holds one source correction sample: an integer rotation angle and the paper coordinates of the
 * image centre, settable through the constructor or the setters.
 */
package com.lanritix.blepen.test.bean;

public class S_SRC_CORRECT_DATA {

    public int rotate_angle;
    public float image_center_pos_x;	//当前图像中心所在的纸张坐标位置X
    public float image_center_pos_y;	//当前图像中心所在的纸张坐标位置Y

    /**
     * Leaves every field at zero, so the values must be set afterwards.
     */
    public S_SRC_CORRECT_DATA(){

    }

    /**
     * Takes the angle first and then X and Y, in the same order as the fields.
     */
    public S_SRC_CORRECT_DATA(int rotate_angle, float image_center_pos_x, float image_center_pos_y) {
        this.rotate_angle = rotate_angle;
        this.image_center_pos_x = image_center_pos_x;
        this.image_center_pos_y = image_center_pos_y;
    }

    public float getImage_center_pos_x() {
        return image_center_pos_x;
    }

    public float getImage_center_pos_y() {
        return image_center_pos_y;
    }

    public int getRotate_angle() {
        return rotate_angle;
    }

    public void setImage_center_pos_x(float image_center_pos_x) {
        this.image_center_pos_x = image_center_pos_x;
    }

    public void setImage_center_pos_y(float image_center_pos_y) {
        this.image_center_pos_y = image_center_pos_y;
    }

    public void setRotate_angle(int rotate_angle) {
        this.rotate_angle = rotate_angle;
    }
}
