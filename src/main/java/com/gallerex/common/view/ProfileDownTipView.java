/*
 * Builds a tip bubble that points downward: a box showing a fixed message in white on a rounded
 * `fuel_pop_bg` background with a soft shadow, followed by a down-pointing arrow image.
 * `buildLayout` runs from each constructor and adds the container first and the arrow last, so the
 * vertical layout stacks the arrow under the box. Inside the container, an invisible copy of the
 * message anchors four corner and four edge shadow pieces through id rules, and the visible
 * message is added last so it sits on top. The inner `CornerShadowView` and `EdgeShadowView` paint
 * those pieces with gradients between the shared `startColor` and `endColor`.
 */
package com.gallerex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.forex.AppResources;

public class ProfileDownTipView extends LinearLayout {

	/**
	 * Names which corner cell a `CornerShadowView` fills; it selects the centre of that cell's
	 * radial gradient.
	 */
	enum Corner {
		Left_Top, Right_Top, Left_Bottom, Right_Bottom
	}

	enum Side {
		Left, Top, Right, Bottom
	}

	/**
	 * Read by the inner shadow views and by the anchor background. Partly transparent black is the
	 * colour next to the box; fully transparent black is the outer colour.
	 */
	private int startColor = Color.parseColor("#4C000000");
	private int endColor = Color.parseColor("#00000000");

	public ProfileDownTipView(Context context) {
		super(context);
		buildLayout(context);
	}

	public ProfileDownTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}

	public ProfileDownTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}

	/**
	 * The order of `addView` calls matters. The anchor is added before the shadow pieces whose
	 * rules use its id, the visible text after them so it draws on top, and the arrow after the
	 * container so it lands below the box.
	 */
	private void buildLayout(Context context) {

		final int pop_arrow_width = (int) AppUtils.dpToPx(10);
		// A single shadow thickness sizes every corner, every strip, the container padding and the
		// arrow's upward shift.
		final int shadow_size = (int) AppUtils.dpToPx(3);
		final int shape_corner_radius = (int) AppUtils.dpToPx(5);
		final int text_lr_padding = (int) AppUtils.dpToPx(20);
		final int text_size = (int) AppUtils.dpToPx(15);

		// No gravity is set, so children line up at the left edge, and the arrow's left margin
		// below is measured from there.
		setOrientation(LinearLayout.VERTICAL);

		RelativeLayout container = new RelativeLayout(context);
		// There is no top padding, so the box starts at the layout's top edge. The bottom padding
		// is one of the two shadow thicknesses that the arrow's negative margin later climbs back
		// over.
		container.setPadding(shadow_size, 0, shadow_size, shadow_size);
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		// background shape
		GradientDrawable shape = new GradientDrawable();
		// The values are x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
		// so only the top two corners of this fill are rounded.
		shape.setCornerRadii(new float[] { shape_corner_radius,
				shape_corner_radius, shape_corner_radius, shape_corner_radius,
				0, 0, 0, 0 });
		shape.setColor(startColor);

		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
				shadow_size, shadow_size);

		// Invisible anchor with the same text, size and padding as the visible text, so both
		// measure to the same box. Neither view sets a font type, so both use the same default.
		// Its id drives every shadow rule below.
		FDTFontText mBg = new FDTFontText(context);
		mBg.setText(AppResources.StringIds.fuel_popup_find_your_coins);
		mBg.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, text_size);
		mBg.setTextColor(Color.TRANSPARENT);
		mBg.setId(AppResources.Id.portfolio_tip_tv_bg);
		mBg.setBackgroundDrawable(shape);

		RelativeLayout.LayoutParams mBgParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mBgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mBgParams.setMargins(shadow_size, 0, 0, 0);
		mBg.setPadding(text_lr_padding, text_size, text_lr_padding, text_size);
		container.addView(mBg, mBgParams);

		// corner
		CornerShadowView corner = new CornerShadowView(context, Corner.Left_Top);
		corner.setId(AppResources.Id.portfolio_tip_corner_lt);
		RelativeLayout.LayoutParams corner_lt_lparams = new RelativeLayout.LayoutParams(
				shadow_size, shadow_size);
		container.addView(corner, corner_lt_lparams);

		corner = new CornerShadowView(context, Corner.Left_Bottom);
		corner.setId(AppResources.Id.portfolio_tip_corner_lb);
		RelativeLayout.LayoutParams corner_lb_lparams = new RelativeLayout.LayoutParams(
				shadow_size, shadow_size);
		corner_lb_lparams.addRule(RelativeLayout.BELOW, mBg.getId());
		container.addView(corner, corner_lb_lparams);

		corner = new CornerShadowView(context, Corner.Right_Top);
		corner.setId(AppResources.Id.portfolio_tip_corner_rt);
		RelativeLayout.LayoutParams corner_rt_lparams = new RelativeLayout.LayoutParams(
				shadow_size, shadow_size);
		corner_rt_lparams.addRule(RelativeLayout.RIGHT_OF, mBg.getId());
		container.addView(corner, corner_rt_lparams);

		corner = new CornerShadowView(context, Corner.Right_Bottom);
		corner.setId(AppResources.Id.portfolio_tip_corner_rb);
		RelativeLayout.LayoutParams corner_rb_lparams = new RelativeLayout.LayoutParams(
				shadow_size, shadow_size);
		corner_rb_lparams.addRule(RelativeLayout.BELOW, mBg.getId());
		corner_rb_lparams.addRule(RelativeLayout.RIGHT_OF, mBg.getId());
		container.addView(corner, corner_rb_lparams);

		// edge
		EdgeShadowView edge_shadow = new EdgeShadowView(context, Side.Top);
		// The strips take their length from the corner ids on either end, so the corners must have
		// ids before these rules resolve.
		RelativeLayout.LayoutParams edge_top_lps = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, shadow_size);
		edge_top_lps.addRule(RelativeLayout.RIGHT_OF,
				AppResources.Id.portfolio_tip_corner_lt);
		edge_top_lps.addRule(RelativeLayout.LEFT_OF,
				AppResources.Id.portfolio_tip_corner_rt);
		container.addView(edge_shadow, edge_top_lps);

		edge_shadow = new EdgeShadowView(context, Side.Bottom);
		RelativeLayout.LayoutParams edge_bottom_lps = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, shadow_size);
		edge_bottom_lps.addRule(RelativeLayout.RIGHT_OF,
				AppResources.Id.portfolio_tip_corner_lb);
		edge_bottom_lps.addRule(RelativeLayout.LEFT_OF,
				AppResources.Id.portfolio_tip_corner_rb);
		// The `BELOW` rule moves the bottom strip into the row under the anchor, level with the
		// bottom corners.
		edge_bottom_lps.addRule(RelativeLayout.BELOW, mBg.getId());
		container.addView(edge_shadow, edge_bottom_lps);

		edge_shadow = new EdgeShadowView(context, Side.Left);
		RelativeLayout.LayoutParams edge_left_lps = new RelativeLayout.LayoutParams(
				shadow_size, LayoutParams.WRAP_CONTENT);
		// With no horizontal rule, this strip stays in the left column shared with the two left
		// corners.
		edge_left_lps.addRule(RelativeLayout.BELOW,
				AppResources.Id.portfolio_tip_corner_lt);
		edge_left_lps.addRule(RelativeLayout.ABOVE,
				AppResources.Id.portfolio_tip_corner_lb);
		container.addView(edge_shadow, edge_left_lps);

		edge_shadow = new EdgeShadowView(context, Side.Right);
		RelativeLayout.LayoutParams edge_right_lps = new RelativeLayout.LayoutParams(
				shadow_size, LayoutParams.WRAP_CONTENT);
		edge_right_lps.addRule(RelativeLayout.BELOW,
				AppResources.Id.portfolio_tip_corner_rt);
		edge_right_lps.addRule(RelativeLayout.ABOVE,
				AppResources.Id.portfolio_tip_corner_rb);
		// `RIGHT_OF` places the strip in the right column; the vertical rules alone would leave it
		// at the left.
		edge_right_lps.addRule(RelativeLayout.RIGHT_OF, mBg.getId());
		container.addView(edge_shadow, edge_right_lps);

		// visible text with the real background, drawn over the shadow
		Shape s = new RoundRectShape(new float[] { shape_corner_radius,
				shape_corner_radius, shape_corner_radius, shape_corner_radius,
				shape_corner_radius, shape_corner_radius, shape_corner_radius,
				shape_corner_radius }, null, null);
		// All four corners are rounded and the inner arguments are null, so this is a solid
		// rounded box in the `fuel_pop_bg` colour.
		ShapeDrawable sd = new ShapeDrawable(s);
		sd.getPaint().setColor(
				context.getResources().getColor(AppResources.ColorRes.fuel_pop_bg));

		FDTFontText mShadowText = new FDTFontText(context);
		mShadowText.setText(AppResources.StringIds.fuel_popup_find_your_coins);
		mShadowText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
				text_size);
		mShadowText.setTextColor(Color.WHITE);
		mShadowText.setBackgroundDrawable(sd);

		RelativeLayout.LayoutParams mShadowTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mShadowTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mShadowText.setPadding(text_lr_padding, text_size, text_lr_padding,
				text_size);
		// It is centred like the anchor and added after every shadow piece, so it covers the
		// anchor and draws above the shadows.
		container.addView(mShadowText, mShadowTextParams);

		// arrow
		ImageView arrow = new ImageView(context);
		arrow.setAdjustViewBounds(true);
		// Using `adjustViewBounds` with a fixed width and wrap-content height scales the arrow's
		// height to the image's aspect ratio.
		arrow.setImageResource(AppResources.drawable.pop_arrow_down);
		LayoutParams param = new LayoutParams(pop_arrow_width,
				LayoutParams.WRAP_CONTENT);
		// The left margin sets the arrow in from the bubble's left side by the text padding. The
		// negative top margin lifts it over the bottom shadow row (one thickness) and the
		// container's bottom padding (another), so its top meets the visible box. With a 6-pixel
		// shadow, the arrow moves up 12 pixels.
		param.setMargins(text_lr_padding, -2*shadow_size, 0, 0);
		addView(arrow, param);

	}

	/**
	 * Corner shadow cell. It draws a circle centred on the corner of the cell that touches the
	 * box, with radius equal to the cell's larger side. The view bounds clip it to a quarter disc,
	 * fading from `startColor` at the centre to `endColor` at the rim.
	 */
	private class CornerShadowView extends View {

		private Paint p = null;
		private Corner mCorner;

		public CornerShadowView(Context context, Corner corner) {
			super(context);
			mCorner = corner;
			p = new Paint();
		}

		@Override
		protected void onDraw(android.graphics.Canvas canvas) {
			super.onDraw(canvas);
			RadialGradient gradient = null;
			RectF rect = null;
			// Each case picks the inner corner as the centre, and the `RectF` is built so its
			// centre is that same point. For `Right_Top` in a 6×6 cell, the rect spans
			// (-6,0)–(6,12), giving centre (0,6), the cell's bottom-left corner, with radius 6.
			switch (mCorner) {
			case Left_Top:
				gradient = new RadialGradient(getWidth(), getHeight(),
						Math.max(getWidth(), getHeight()), startColor,
						endColor, Shader.TileMode.CLAMP);
				rect = new RectF(0, 0, getWidth() * 2, getHeight() * 2);
				break;
			case Right_Top:
				gradient = new RadialGradient(0, getHeight(), Math.max(
						getWidth(), getHeight()), startColor, endColor,
						Shader.TileMode.CLAMP);
				rect = new RectF(0 - getWidth(), 0, getWidth(),
						getHeight() * 2);
				break;
			case Left_Bottom:
				gradient = new RadialGradient(getWidth(), 0, Math.max(
						getWidth(), getHeight()), startColor, endColor,
						Shader.TileMode.CLAMP);
				rect = new RectF(0, 0 - getHeight(), getWidth() * 2,
						getHeight());
				break;
			// The default case is `Right_Bottom`, centred on (0,0), the cell's top-left corner.
			default:
				gradient = new RadialGradient(0, 0, Math.max(getWidth(),
						getHeight()), startColor, endColor,
						Shader.TileMode.CLAMP);
				rect = new RectF(0 - getWidth(), 0 - getHeight(), getWidth(),
						getHeight());
				break;
			}
			p.setShader(gradient);
			// Drawing with the gradient's own radius makes the fade end exactly at the circle's
			// rim; pixels beyond it stay unpainted.
			canvas.drawCircle(rect.centerX(), rect.centerY(),
					Math.max(getWidth(), getHeight()), p);
		}
	}

	/**
	 * Shadow strip for one side. It fills its bounds with a linear gradient across its thickness,
	 * dark next to the box and transparent on the outer side.
	 */
	private class EdgeShadowView extends View {

		private Paint p = null;
		private Side mSide;

		public EdgeShadowView(Context context, Side side) {

			super(context);
			mSide = side;
			p = new Paint();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			LinearGradient gradient = null;
			// Each start point lies on the strip's side facing the box. `Left` and `Top` start at
			// the far coordinate (width or height) and run to 0, while `Right` starts at 0 and
			// runs to the width. A 6-pixel-wide left strip is nearly `startColor` at x=5 and
			// `endColor` at x=0.
			switch (mSide) {
			case Left:
				gradient = new LinearGradient(getWidth(), 0, 0, 0, startColor,
						endColor, Shader.TileMode.CLAMP);
				break;
			case Top:
				gradient = new LinearGradient(0, getHeight(), 0, 0, startColor,
						endColor, Shader.TileMode.CLAMP);
				break;
			case Right:
				gradient = new LinearGradient(0, 0, getWidth(), 0, startColor,
						endColor, Shader.TileMode.CLAMP);
				break;
			// The default case handles `Bottom`, darkest at y=0 where it meets the box.
			default:
				gradient = new LinearGradient(0, 0, 0, getHeight(), startColor,
						endColor, Shader.TileMode.CLAMP);
				break;
			}
			p.setShader(gradient);
			canvas.drawRect(0, 0, getWidth(), getHeight(), p);
		}
	}

}
