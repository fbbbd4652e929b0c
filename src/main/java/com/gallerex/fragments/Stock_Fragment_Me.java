/*
 * Stock variant of the Me screen that supplies the stock profile fragment.
 */
package com.gallerex.fragments;

public class Stock_Fragment_Me extends Fragment_Me
{

	@Override
	protected BaseFragment createFramgentProfile()
	{
		return new Stock_Fragment_Me_Profile();
	}

}
