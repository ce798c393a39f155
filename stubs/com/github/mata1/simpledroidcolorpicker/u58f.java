// Stand-in for the colour picker library, which no registry here serves: the listener type that
// the app names.
package com.github.mata1.simpledroidcolorpicker;

public class u58f {
    public interface u58f_2 {
        void colorChanged(int color);
    }
}
