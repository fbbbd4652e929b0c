/*
 * Builds a tip bubble: an up-pointing arrow image stacked above a box that shows a fixed message
 * in white on a rounded background, with a soft shadow around the box. `buildLayout`, run from
 * each of the three constructors, first creates an invisible copy of the message as a sizing
 * anchor. It then places four corner and four edge shadow pieces around that anchor in a
 * `RelativeLayout` using id rules, and finally adds the visible message on top. The inner
 * `CornerShadowView` and `EdgeShadowView` classes paint those pieces with gradients from the
 * shared `startColor` to `endColor`: dark on the side facing the box, transparent on the outer
 * side.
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
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.control.TextView.FDTFontText.FONT_TYPE;
import com.gallerex.forex.AppResources;

public class PortfolioTip extends LinearLayout {

	/**
	 * Picks which quarter of the circle a `CornerShadowView` paints; the named corner is the
	 * cell's position around the box.
	 */
	enum Corner {
		Left_Top, Right_Top, Left_Bottom, Right_Bottom
	}

	enum Side {
		Left, Top, Right, Bottom
	}

	/**
	 * Shadow colours read by both inner view classes and by the anchor background. `parseColor`
	 * reads ARGB, so the start is black at partial alpha and the end is fully transparent black.
	 * Every gradient runs from start at the side touching the box to end at the outer side.
	 */
	private int startColor = Color.parseColor("#4C000000");
	private int endColor = Color.parseColor("#00000000");

	public PortfolioTip(Context context) {
		super(context);
		buildLayout(context);
	}

	public PortfolioTip(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}

	public PortfolioTip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}

	/**
	 * The order of `addView` calls matters. The arrow goes first so the vertical layout puts it
	 * above the container. The anchor goes before any shadow piece because their rules refer to
	 * its id. The visible text goes last so the `RelativeLayout` draws it over the anchor and the
	 * shadows. Calling this twice would add a second full set of children.
	 */
	private void buildLayout(Context context) {

		final int pop_arrow_width = (int) AppUtils.dpToPx(10);
		// Every shadow piece is `shadow_size` thick, and the container padding uses the same
		// value, so changing it resizes all of them together.
		final int shadow_size = (int) AppUtils.dpToPx(3);
		final int shape_corner_radius = (int) AppUtils.dpToPx(5);
		final int text_lr_padding = (int) AppUtils.dpToPx(20);
		final int text_size = (int) AppUtils.dpToPx(15);

		// `CENTER` gravity centres the narrow arrow horizontally over the wider container.
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);

		// arrow
		ImageView arrow = new ImageView(context);
		// With a fixed 10dp width and wrap-content height, `adjustViewBounds` lets the arrow's
		// height follow the image's aspect ratio.
		arrow.setAdjustViewBounds(true);
		arrow.setImageResource(AppResources.drawable.pop_arrow_up);
		addView(arrow, new LayoutParams(pop_arrow_width,
				LayoutParams.WRAP_CONTENT));

		RelativeLayout container = new RelativeLayout(context);
		// No top padding, so the box sits directly under the arrow; the other three sides get one
		// shadow thickness.
		container.setPadding(shadow_size, 0, shadow_size, shadow_size);
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		// background shape
		GradientDrawable shape = new GradientDrawable();
		// The eight values are x/y radius pairs for top-left, top-right, bottom-right and
		// bottom-left. Only the two top corners are rounded here; the bottom corners stay square.
		shape.setCornerRadii(new float[] { shape_corner_radius,
				shape_corner_radius, shape_corner_radius, shape_corner_radius,
				0, 0, 0, 0 });
		shape.setColor(startColor);

		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
				shadow_size, shadow_size);

		// Invisible anchor: it has the same text, size and padding as the visible text so it
		// measures to the same box, and a transparent text colour. Its id is the reference for all
		// the corner and edge rules below, and its `startColor` background fills the area under
		// the visible box.
		FDTFontText mBg = new FDTFontText(context);
		mBg.setFontType(FONT_TYPE.NORMAL);
		mBg.setText(AppResources.StringIds.multiple_portfolio_tip);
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
		// Each edge stretches between the two corners on its side through `RIGHT_OF`/`LEFT_OF` or
		// `BELOW`/`ABOVE` rules on their ids, which is why the corners were given ids first.
		// Wrap-content is then overridden by the span between the rules.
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
		// The `BELOW` rule drops this strip into the same row as the two bottom corners; without
		// it, the strip would stay at the top.
		edge_bottom_lps.addRule(RelativeLayout.BELOW, mBg.getId());
		container.addView(edge_shadow, edge_bottom_lps);

		edge_shadow = new EdgeShadowView(context, Side.Left);
		RelativeLayout.LayoutParams edge_left_lps = new RelativeLayout.LayoutParams(
				shadow_size, LayoutParams.WRAP_CONTENT);
		// Only vertical rules are set here. With no horizontal rule, this strip stays at the
		// container's left, in the same column as the two left corners.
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
		// `BELOW`/`ABOVE` fix only the height, so `RIGHT_OF` is what moves this strip into the
		// right-hand column beside the anchor.
		edge_right_lps.addRule(RelativeLayout.RIGHT_OF, mBg.getId());
		container.addView(edge_shadow, edge_right_lps);

		// visible text with the real background, drawn over the shadow
		Shape s = new RoundRectShape(new float[] { shape_corner_radius,
				shape_corner_radius, shape_corner_radius, shape_corner_radius,
				shape_corner_radius, shape_corner_radius, shape_corner_radius,
				shape_corner_radius }, null, null);
		// Unlike the anchor, all four corners carry the radius. The null inner arguments make
		// `RoundRectShape` a solid fill, painted in the `sys_bg` colour.
		ShapeDrawable sd = new ShapeDrawable(s);
		sd.getPaint()
				.setColor(
						context.getResources().getColor(
								AppResources.ColorRes.sys_bg));

		FDTFontText mShadowText = new FDTFontText(context);
		mShadowText.setFontType(FONT_TYPE.NORMAL);
		mShadowText.setText(AppResources.StringIds.multiple_portfolio_tip);
		mShadowText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
				text_size);
		// Both this view and the anchor use the same font type, size and padding; if any of them
		// differ, the shadow no longer lines up with the visible box.
		mShadowText.setTextColor(Color.WHITE);
		mShadowText.setBackgroundDrawable(sd);

		RelativeLayout.LayoutParams mShadowTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mShadowTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mShadowText.setPadding(text_lr_padding, text_size, text_lr_padding,
				text_size);
		// It has the same centring rule as the anchor, so it covers the anchor, and being added
		// last it is drawn over the shadow pieces.
		container.addView(mShadowText, mShadowTextParams);

	}

	/**
	 * Shadow for one corner cell. It draws a circle centred on the cell's inner corner (the one
	 * touching the box) with radius equal to the larger side, so the view bounds clip it to a
	 * quarter disc. Its radial gradient fades outward from `startColor` to `endColor`. As a
	 * non-static inner class it reads the enclosing tip's colours.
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
			// The `RectF` only serves to name the circle centre, which is its centre point. For
			// `Left_Top` in a 6×6 cell, the rect spans (0,0)–(12,12) with centre (6,6) and radius
			// 6. The pixel at (6,6) gets `startColor`, points 6 away get `endColor`, and the far
			// corner (0,0), about 8.5 away, lies outside the circle and stays undrawn.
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
			// The default case covers `Right_Bottom`; its inner corner is the cell's own origin
			// (0,0).
			default:
				gradient = new RadialGradient(0, 0, Math.max(getWidth(),
						getHeight()), startColor, endColor,
						Shader.TileMode.CLAMP);
				rect = new RectF(0 - getWidth(), 0 - getHeight(), getWidth(),
						getHeight());
				break;
			}
			p.setShader(gradient);
			// The circle radius equals the gradient radius, so the fade reaches `endColor` exactly
			// at the drawn edge.
			canvas.drawCircle(rect.centerX(), rect.centerY(),
					Math.max(getWidth(), getHeight()), p);
		}
	}

	/**
	 * Straight shadow strip along one side. A linear gradient runs across the strip's thickness,
	 * from `startColor` on the side facing the box to `endColor` on the outer side, and fills the
	 * whole view.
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
			// `Left` runs x from the width down to 0 and `Top` runs y from the height down to 0,
			// putting the start colour on the right or bottom, next to the box; `Right` runs the
			// other way from 0. In a 6-pixel-high top strip, the bottom row is near `startColor`
			// and row 0 is `endColor`.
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
			// The default case covers `Bottom`: y runs from 0 at the box side down to the height.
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
