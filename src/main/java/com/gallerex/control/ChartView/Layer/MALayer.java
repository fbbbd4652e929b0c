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
			// and close 15 give 11. A missing close stays missing and leaves the MA as it was.
			int nLen = m_callback.getMACount();// the MA period.
			int nCandleCont = candleList.size();// the number of the list.
			int digit = m_callback.getCoordinate().getDigit();
			listMA = new ArrayList<Candle>();
			double MA = m_dbNone;// MA value, none before the first close;

			for (int ni = 0; ni < nCandleCont; ni++) {
				if (candleList.get(ni).close == m_dbNone) {
					listMA.add(new Candle(0, 0, m_dbNone, 0L));
					continue;
				}
				MA = (MA == m_dbNone) ? candleList.get(ni).close : (candleList.get(ni).close + (nLen - 1) * MA) / nLen;// on the first close, MA = close;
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
