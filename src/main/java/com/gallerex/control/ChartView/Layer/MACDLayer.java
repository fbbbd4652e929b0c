/*
 * Registers the MACD type, but its onDrawLayer is empty, so it draws nothing itself.
 */
package com.gallerex.control.ChartView.Layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

class MACDLayer extends BasicLayer {

	public MACDLayer() {

	}

	@Override
	public Layer.ChartTypeEnum getLayerTypeEnum() {
		return Layer.ChartTypeEnum.MACD;
	}

	@Override
	public void onDrawLayer(Canvas canvas, Paint paint, Point currPoint) {

	}

}
