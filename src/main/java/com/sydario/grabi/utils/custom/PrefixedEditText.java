package com.sydario.grabi.utils.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText which allows you to set a non-editable prefix text
 */
public class PrefixedEditText extends AppCompatEditText {
 private ColorStateList mPrefixTextColor;

 public PrefixedEditText(Context context) {
  this(context, null);
 }

 public PrefixedEditText(Context context, AttributeSet attrs) {
  this(context, attrs, android.R.attr.editTextStyle);
 }

 public PrefixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
  super(context, attrs, defStyleAttr);
  // Prefix color starts as the current text colors and does not follow later text color changes.
  mPrefixTextColor = getTextColors();
 }

 public void setPrefix(String text) {
  // The prefix is the left compound drawable, so it reserves width before the text. The other
  // three drawables are cleared.
  setCompoundDrawables(new TextDrawable(text), null, null, null);
 }

 public void setPrefixTextColor(int color) {
  this.mPrefixTextColor = ColorStateList.valueOf(color);
 }

 public void setPrefixTextColor(ColorStateList prefixTextColor) {
  this.mPrefixTextColor = prefixTextColor;
 }

 private class TextDrawable extends Drawable {
  private String mText = "";

  public TextDrawable(String text) {
   this.mText = text;
   // Width is the measured text plus 2, so a measure of 40.6 gives 42. Height is the text size.
   this.setBounds(0, 0, (int) getPaint().measureText(mText)+2, (int) getTextSize());
  }

  @Override
  public void draw(Canvas canvas) {
   Paint paint = getPaint();
   // Color tracks the drawable state, with 0 if no state matches.
   paint.setColor(mPrefixTextColor.getColorForState(getDrawableState(), 0));

   // Get the baseline of the first line of text in the EditText.
   // It provides a reasonable looking baseline for the TextDrawable text.
   int lineBase = getLineBounds(0, null);

   // Draw the text on the canvas
   // Add the top of the canvas (canvas clip bounds are the size of EditText padding box)
   canvas.drawText(mText, 0, canvas.getClipBounds().top + lineBase, paint);
  }

  @Override
  public void setAlpha(int i) {

  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {

  }

  @Override
  public int getOpacity() {
   return PixelFormat.TRANSLUCENT;
  }
 }
}
