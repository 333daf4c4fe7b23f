/*
 * Adds nothing; inherits ClipImageEvent's single-Bitmap setParameters and mHeadBitmap field.
 */
package com.teltenex.zhichun.ui.event;

public class DuckNumChangeEvent extends ClipImageEvent{
}
