/*
 * Stock variant of the discover screen that inherits all behaviour unchanged.
 */
package com.gallerex.fragments;

public class Stock_Fragment_Discover extends Fragment_Discover
{
	
}
