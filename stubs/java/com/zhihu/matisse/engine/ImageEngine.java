// Stand-in for Matisse's ImageEngine (not served): the image loader a selection is given. The stand-in's
// picker is the system's, which draws its own thumbnails, so nothing is asked of it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
