package com.vellarex.htwebview.utils;

import com.zhihu.matisse.engine.ImageEngine;

/** The image loader given to the photo picker. */
public class MatisseImageEngine implements ImageEngine {
}
