/*
 * Builds a tip bubble in code: an up-pointing arrow image above a text label with a soft shadow
 * around it. The constructor calls buildLayout once. It right-aligns the arrow and stacks it above
 * a RelativeLayout. That layout holds, in drawing order, a transparent copy of the label, four
 * CornerView squares and four EdgeView strips anchored to the copy, and finally the visible label.
 * The corner and edge views are inner classes that read the outer startColor and endColor each
 * time they draw, so these two fields set the shadow's fade.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.forex.AppResources;

public class FindCoinsTipView extends LinearLayout {
    /**
     * Shadow color on the side that touches the label, a translucent black in ARGB form. It also
     * fills the hidden label's background, so the shadow looks continuous under the label.
     */
    private int startColor = Color.parseColor("#4C000000");
    /**
     * Fully transparent. Every gradient ends on this color at its outer side, so the shadow fades
     * out instead of stopping at a hard edge.
     */
    private int endColor = Color.parseColor("#00000000");

    /**
     * This is the only constructor, so the view is created from code. The whole child tree is
     * built here once and never rebuilt.
     */
    public FindCoinsTipView(Context context) {
        super(context);
        buildLayout(context);
    }

    /**
     * Pixel sizes are computed once here and shared by all children. cornerSize is both the
     * shadow's thickness and the side of each corner square. txtSize is used for the text size and
     * also for the vertical padding. For example, if dpToPx(3) gives 6 px, each corner is a 6 by 6
     * px square, and the left, right and bottom strips are 6 px thick.
     */
    private void buildLayout(Context c) {
        int arrowWidth = (int) AppUtils.dpToPx(10.0F);
        int cornerSize = (int) AppUtils.dpToPx(3.0F);
        int cornerRadius = (int) AppUtils.dpToPx(5.0F);
        int txtPaddingH = (int) AppUtils.dpToPx(20.0F);
        int txtSize = (int) AppUtils.dpToPx(15.0F);

        setOrientation(VERTICAL);
        // Right gravity puts the arrow and the bubble at the right side of this layout. The
        // arrow's right margin of twice txtPaddingH then moves it in from that side.
        setGravity(Gravity.RIGHT);
        
        ImageView iv = new ImageView(c);
        // The width is fixed at arrowWidth and the height wraps. Adjusting the view bounds lets
        // the height follow the drawable's aspect ratio.
        iv.setAdjustViewBounds(true);
        iv.setImageResource(AppResources.drawable.pop_arrow_up);
        LinearLayout.LayoutParams ll = new LayoutParams(arrowWidth, LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, 0, txtPaddingH * 2, 0);
        addView(iv, ll);
        
        RelativeLayout.LayoutParams rl;
        RelativeLayout r = new RelativeLayout(c);
        // Padding of cornerSize on every side except the top, so the frame starts directly under
        // the arrow.
        r.setPadding(cornerSize, 0, cornerSize, cornerSize);
        ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(r, ll);

        GradientDrawable frontGD = new GradientDrawable();
        // GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. Here only the two top corners are rounded and the bottom stays square.
        frontGD.setCornerRadii(new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0 });
        frontGD.setColor(startColor);

        rl = new RelativeLayout.LayoutParams(cornerSize, cornerSize);

        // invisible text that sizes the shadow frame around the visible tip
        FDTFontText tv = new FDTFontText(c);
        // This copy has the same string, text size and padding as the visible label added last.
        // Both therefore measure to the same size, and the frame anchored to this copy fits the
        // visible label.
        tv.setText(AppResources.StringIds.fuel_popup_find_your_coins);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv.setTextColor(Color.TRANSPARENT);
        // The corner and edge rules below use this id as their anchor. The variable tv is
        // reassigned to the visible label later, so every rule must read tv.getId() before that.
        tv.setId(AppResources.Id.portfolio_tip_tv_bg);
        tv.setBackgroundDrawable(frontGD);
        rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The left margin leaves a cornerSize-wide slot. The left corners and the left edge have
        // no horizontal rule, so they fall into that slot at the container's left.
        rl.setMargins(cornerSize, 0, 0, 0);
        // Vertical padding equals txtSize. A 15 dp text therefore gets 15 dp of space above and
        // below it.
        tv.setPadding(txtPaddingH, txtSize, txtPaddingH, txtSize);
        r.addView(tv, rl);
        

        rl = new RelativeLayout.LayoutParams(cornerSize, cornerSize);
        // This square has no positioning rule, so it sits at the container's top-left and is the
        // anchor for the top and left strips.
        CornerView lt = new CornerView(c, Corner.Left_Top);
        lt.setId(AppResources.Id.portfolio_tip_corner_lt);
        r.addView(lt, rl);

        CornerView lb = new CornerView(c, Corner.Left_Bottom);
        rl = new RelativeLayout.LayoutParams(cornerSize, cornerSize);
        // This square is placed below the label and has no horizontal rule, so it lands at the
        // left side and closes the bottom-left of the frame.
        rl.addRule(RelativeLayout.BELOW, tv.getId());
        lb.setId(AppResources.Id.portfolio_tip_corner_lb);
        r.addView(lb, rl);

        CornerView rt = new CornerView(c, Corner.Right_Top);
        rl = new RelativeLayout.LayoutParams(cornerSize, cornerSize);
        // Placed right of the label in the top row, so it closes the top-right of the frame.
        rl.addRule(RelativeLayout.RIGHT_OF, tv.getId());
        rt.setId(AppResources.Id.portfolio_tip_corner_rt);
        r.addView(rt, rl);

        CornerView rb = new CornerView(c, Corner.Right_Bottom);
        rl = new RelativeLayout.LayoutParams(cornerSize, cornerSize);
        rl.addRule(RelativeLayout.BELOW, tv.getId());
        rl.addRule(RelativeLayout.RIGHT_OF, tv.getId());
        rb.setId(AppResources.Id.portfolio_tip_corner_rb);
        r.addView(rb, rl);

        // edges stretch between the corner views
        EdgeView e = new EdgeView(c, Side.Top);
        // The width is WRAP_CONTENT, but the two horizontal rules stretch the strip from lt to rt.
        // Its length therefore follows the label's width.
        rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cornerSize);
        rl.addRule(RelativeLayout.RIGHT_OF, lt.getId());
        rl.addRule(RelativeLayout.LEFT_OF, rt.getId());
        r.addView(e, rl);

        e = new EdgeView(c, Side.Bottom);
        rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cornerSize);
        rl.addRule(RelativeLayout.RIGHT_OF, lb.getId());
        rl.addRule(RelativeLayout.LEFT_OF, rb.getId());
        rl.addRule(RelativeLayout.BELOW, tv.getId());
        r.addView(e, rl);

        e = new EdgeView(c, Side.Left);
        rl = new RelativeLayout.LayoutParams(cornerSize, LayoutParams.WRAP_CONTENT);
        // The vertical rules stretch the strip from lt down to lb, so its height follows the
        // label's height.
        rl.addRule(RelativeLayout.BELOW, lt.getId());
        rl.addRule(RelativeLayout.ABOVE, lb.getId());
        r.addView(e, rl);

        e = new EdgeView(c, Side.Right);
        rl = new RelativeLayout.LayoutParams(cornerSize, LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.BELOW, rt.getId());
        rl.addRule(RelativeLayout.ABOVE, rb.getId());
        rl.addRule(RelativeLayout.RIGHT_OF, tv.getId());
        r.addView(e, rl);

        // All eight radii are equal and there is no inner rectangle, so this fills a rectangle
        // rounded on all four corners.
        RoundRectShape rr = new RoundRectShape(new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius }, null, null);
        ShapeDrawable shadow = new ShapeDrawable(rr);
        shadow.getPaint().setColor(c.getResources().getColor(AppResources.ColorRes.fuel_pop_bg));
        // This visible label is added last, so it is drawn above the shadow pieces, because a
        // ViewGroup draws its children in the order they were added.
        tv = new FDTFontText(c);
        tv.setText(AppResources.StringIds.fuel_popup_find_your_coins);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundDrawable(shadow);
        rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv.setPadding(txtPaddingH, txtSize, txtPaddingH, txtSize);
        r.addView(tv, rl);
    }

    enum Corner {
        Left_Top, Right_Top, Left_Bottom, Right_Bottom
    }

    enum Side {
        Left, Top, Right, Bottom
    }

    /**
     * Draws one corner of the shadow as a quarter of a radial fade. Being a non-static inner
     * class, it reads startColor and endColor from its enclosing view.
     */
    private class CornerView extends View {
        private Corner corner;
        private Paint pt;

        public CornerView(Context context, Corner corner) {
            super(context);
            this.corner = corner;
            // One Paint per view, reused on every draw. Each draw only replaces its shader.
            pt = new Paint();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            RadialGradient rg = null;
            RectF rect = null;

            // Each case puts the gradient's center on the corner of this square that touches the
            // label, and rect's center is always that same point. For Left_Top in a 6 by 6 px
            // view, the center is (6,6) with radius 6. The point (6,6) gets startColor, and the
            // far corner (0,0), about 8.5 px away, lies past the radius.
            switch (corner) {
            case Left_Top:
                rg = new RadialGradient(getWidth(), getHeight(), Math.max(getWidth(), getHeight()), startColor, endColor, Shader.TileMode.CLAMP);
                rect = new RectF(0, 0, getWidth() * 2, getHeight() * 2);
                break;

            case Right_Top:
                rg = new RadialGradient(0, getHeight(), Math.max(getWidth(), getHeight()), startColor, endColor, Shader.TileMode.CLAMP);
                rect = new RectF(0 - getWidth(), 0, getWidth(), getHeight() * 2);
                break;

            case Left_Bottom:
                rg = new RadialGradient(getWidth(), 0, Math.max(getWidth(), getHeight()), startColor, endColor, Shader.TileMode.CLAMP);
                rect = new RectF(0, 0 - getHeight(), getWidth() * 2, getHeight());
                break;
                
            // default handles Right_Bottom, whose center is (0,0), the square's top-left.
            default:
                rg = new RadialGradient(0, 0, Math.max(getWidth(), getHeight()), startColor, endColor, Shader.TileMode.CLAMP);
                rect = new RectF(0 - getWidth(), 0 - getHeight(), getWidth(), getHeight());
                break;
            }

            pt.setShader(rg);

            // Only the quarter of the circle inside the view's bounds shows. Pixels beyond the
            // radius are not drawn, which matches the transparent end color.
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(getWidth(), getHeight()), pt);
        }
    }

    /**
     * Fills its whole rectangle with a linear fade from startColor on the side touching the label
     * to endColor on the outer side.
     */
    private class EdgeView extends View {
        private Side side;
        private Paint pt;

        public EdgeView(Context context, Side side) {
            super(context);
            this.side = side;

            pt = new Paint();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            LinearGradient sg = null;

            // Each gradient starts at the inner side. Top runs from y = height up to 0, and Left
            // runs from x = width to 0. For a 6 px tall Top strip, row 6 gets startColor and row 0
            // gets endColor. All four Side values have a case, so sg is always set.
            switch (side) {
            case Top:
                sg = new LinearGradient(0, getHeight(), 0, 0, startColor, endColor, Shader.TileMode.CLAMP);
                break;

            case Bottom:
                sg = new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
                break;

            case Left:
                sg = new LinearGradient(getWidth(), 0, 0, 0, startColor, endColor, Shader.TileMode.CLAMP);
                break;

            case Right:
                sg = new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP);
                break;
            }

            pt.setShader(sg);
            canvas.drawRect(0, 0, getWidth(), getHeight(), pt);
        }
    }
}
