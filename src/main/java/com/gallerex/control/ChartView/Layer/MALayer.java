package com.gallerex.control.ChartView.Layer;

import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.data.chart.Candle;

import java.util.ArrayList;
import java.util.List;

class MALayer extends LineLayer {

	public MALayer() {

	}

	@Override
	public List<Candle> convertDate(List<Candle> candleList) {
		List<Candle> listMA = null;
		if (candleList == null) {
			listMA = null;
		} else {
			// Smooths with MA = (close + (n - 1) * previous MA) / n, starting from the first
			// close, and rounds each value to the coordinate's digits. Example: n 5, previous 10
			// and close 15 give 11.
			int nLen = m_callback.getMACount();// the MA period.
			int nCandleCont = candleList.size();// the number of the list.
			int digit = m_callback.getCoordinate().getDigit();
			listMA = new ArrayList<Candle>();
			double MA = 0;// MA value;

			for (int ni = 0; ni < nCandleCont; ni++) {
				MA = (ni==0) ? candleList.get(ni).close : (candleList.get(ni).close + (nLen - 1) * MA) / nLen;// on the first day, MA = close;
				listMA.add(new Candle(0, 0, Double.parseDouble(AppUtils.formatDecimal(MA, digit)), 0L));
			}
		}
		return listMA;
	}

	@Override
	public Layer.ChartTypeEnum getLayerTypeEnum() {
		return Layer.ChartTypeEnum.MA;
	}
}
