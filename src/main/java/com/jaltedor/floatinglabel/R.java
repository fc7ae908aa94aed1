package com.jaltedor.floatinglabel;

public final class R {
  /**
   * Animation resources
   */
  public static final class anim {
    public static final int txt_bottom_down = 0x7f04000d;
    public static final int txt_bottom_up = 0x7f04000e;
  }
  /**
   * Attribute resources
   */
  public static final class attr {
    public static final int floatHintText = 0x7f01011a;
    public static final int floatHintTextBackground = 0x7f010121;
    public static final int floatHintTextColorFocused = 0x7f01011b;
    public static final int floatHintTextColorUnFocused = 0x7f01011c;
    public static final int floatHintTextGravity = 0x7f01011e;
    public static final int floatHintTextSize = 0x7f01011f;
    public static final int floatHintTextStyle = 0x7f01011d;
    public static final int floatHintTextTypeface = 0x7f010120;
    public static final int isPassword = 0x7f010129;
    public static final int text = 0x7f010122;
    public static final int textBackground = 0x7f010128;
    public static final int textColor = 0x7f010123;
    public static final int textGravity = 0x7f010125;
    public static final int textSize = 0x7f010126;
    public static final int textStyle = 0x7f010124;
    public static final int textTypeface = 0x7f010127;
  }
  public static final class color {
    public static final int blue = 0x7f07005b;
    public static final int green = 0x7f07005a;
    public static final int light_white = 0x7f07005d;
    public static final int red = 0x7f070059;
    public static final int yellow = 0x7f07005c;
  }
  /**
   * Drawable resources
   */
  public static final class drawable {
    public static final int edt_bg = 0x7f02009d;
  }
  /**
   * ID resources
   */
  public static final class id {
    public static final int bold = 0x7f0b0039;
    public static final int bottom = 0x7f0b003b;
    public static final int italic = 0x7f0b003a;
    public static final int left = 0x7f0b0035;
    public static final int normal = 0x7f0b000c;
    public static final int right = 0x7f0b0036;
    public static final int top = 0x7f0b003c;
  }
  /**
   * Layout resources
   */
  public static final class layout {
    public static final int activity_main = 0x7f03001f;
  }
  /**
   * String resources
   */
  public static final class string {
    public static final int app_name = 0x7f050050;
  }
  /**
   * Style resources
   */
  public static final class style {
    public static final int AppBaseTheme = 0x7f060135;
    public static final int AppTheme = 0x7f060136;
    public static final int edt_gray = 0x7f060137;
  }
  /**
   * Attributes that can be used with a FloatingLabel.<br/>
   * <p>Includes the following attributes:</p>
   * <table>
   * <colgroup align="left" />
   * <colgroup align="left" />
   * <tr><th>Attribute</th><th>Description</th></tr>
   * <tr><td><code>{@link #FloatingLabel_floatHintText com.jaltedor.floatinglabel:floatHintText}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_floatHintTextBackground com.jaltedor.floatinglabel:floatHintTextBackground}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_floatHintTextColorFocused com.jaltedor.floatinglabel:floatHintTextColorFocused}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_floatHintTextColorUnFocused com.jaltedor.floatinglabel:floatHintTextColorUnFocused}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_floatHintTextGravity com.jaltedor.floatinglabel:floatHintTextGravity}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_floatHintTextSize com.jaltedor.floatinglabel:floatHintTextSize}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_floatHintTextStyle com.jaltedor.floatinglabel:floatHintTextStyle}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_floatHintTextTypeface com.jaltedor.floatinglabel:floatHintTextTypeface}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_isPassword com.jaltedor.floatinglabel:isPassword}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_text com.jaltedor.floatinglabel:text}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_textBackground com.jaltedor.floatinglabel:textBackground}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_textColor com.jaltedor.floatinglabel:textColor}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_textGravity com.jaltedor.floatinglabel:textGravity}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_textSize com.jaltedor.floatinglabel:textSize}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_textStyle com.jaltedor.floatinglabel:textStyle}</code></td><td></td></tr>
   * <tr><td><code>{@link #FloatingLabel_textTypeface com.jaltedor.floatinglabel:textTypeface}</code></td><td></td></tr>
   * </table>
   * @see #FloatingLabel_floatHintText
   * @see #FloatingLabel_floatHintTextBackground
   * @see #FloatingLabel_floatHintTextColorFocused
   * @see #FloatingLabel_floatHintTextColorUnFocused
   * @see #FloatingLabel_floatHintTextGravity
   * @see #FloatingLabel_floatHintTextSize
   * @see #FloatingLabel_floatHintTextStyle
   * @see #FloatingLabel_floatHintTextTypeface
   * @see #FloatingLabel_isPassword
   * @see #FloatingLabel_text
   * @see #FloatingLabel_textBackground
   * @see #FloatingLabel_textColor
   * @see #FloatingLabel_textGravity
   * @see #FloatingLabel_textSize
   * @see #FloatingLabel_textStyle
   * @see #FloatingLabel_textTypeface
   */
  public static final class styleable {
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#floatHintText}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#floatHintText
     */
    public static final int FloatingLabel_floatHintText = 0;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#floatHintTextBackground}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#floatHintTextBackground
     */
    public static final int FloatingLabel_floatHintTextBackground = 7;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#floatHintTextColorFocused}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#floatHintTextColorFocused
     */
    public static final int FloatingLabel_floatHintTextColorFocused = 1;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#floatHintTextColorUnFocused}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#floatHintTextColorUnFocused
     */
    public static final int FloatingLabel_floatHintTextColorUnFocused = 2;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#floatHintTextGravity}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#floatHintTextGravity
     */
    public static final int FloatingLabel_floatHintTextGravity = 4;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#floatHintTextSize}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#floatHintTextSize
     */
    public static final int FloatingLabel_floatHintTextSize = 5;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#floatHintTextStyle}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#floatHintTextStyle
     */
    public static final int FloatingLabel_floatHintTextStyle = 3;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#floatHintTextTypeface}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#floatHintTextTypeface
     */
    public static final int FloatingLabel_floatHintTextTypeface = 6;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#isPassword}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#isPassword
     */
    public static final int FloatingLabel_isPassword = 15;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#text}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#text
     */
    public static final int FloatingLabel_text = 8;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#textBackground}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#textBackground
     */
    public static final int FloatingLabel_textBackground = 14;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#textColor}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#textColor
     */
    public static final int FloatingLabel_textColor = 9;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#textGravity}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#textGravity
     */
    public static final int FloatingLabel_textGravity = 11;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#textSize}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#textSize
     */
    public static final int FloatingLabel_textSize = 12;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#textStyle}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#textStyle
     */
    public static final int FloatingLabel_textStyle = 10;
    /**
     * <p>This symbol is the offset where the {@link com.jaltedor.floatinglabel.R.attr#textTypeface}
     * attribute's value can be found in the {@link #FloatingLabel} array.
     * @attr ref com.jaltedor.floatinglabel.R.attr#textTypeface
     */
    public static final int FloatingLabel_textTypeface = 13;
    /**
     * Attributes that can be used with a FloatingLabel.
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_floatHintText
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_floatHintTextBackground
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_floatHintTextColorFocused
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_floatHintTextColorUnFocused
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_floatHintTextGravity
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_floatHintTextSize
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_floatHintTextStyle
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_floatHintTextTypeface
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_isPassword
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_text
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_textBackground
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_textColor
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_textGravity
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_textSize
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_textStyle
     * @attr ref com.jaltedor.floatinglabel.R.styleable#FloatingLabel_textTypeface
     */
    public static final int[] FloatingLabel = {
      0x7f01011a, 0x7f01011b, 0x7f01011c, 0x7f01011d,
      0x7f01011e, 0x7f01011f, 0x7f010120, 0x7f010121,
      0x7f010122, 0x7f010123, 0x7f010124, 0x7f010125,
      0x7f010126, 0x7f010127, 0x7f010128, 0x7f010129
    };
  }
}
