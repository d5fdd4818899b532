// Stand-in for Matisse's OnCheckedListener (not served): told when "original size" is switched.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
