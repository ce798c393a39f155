// Stand-in for the colour picker library, which no registry here serves: the listener type that
// the app names.
package com.github.mata1.simpledroidcolorpicker.interfaces;

public interface OnColorChangedListener {
    void colorChanged(int color);
}
