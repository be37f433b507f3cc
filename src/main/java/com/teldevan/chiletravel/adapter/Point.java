/*
 * Holds an x,y pair of floats, printed as "x, y".
 */
package com.teldevan.chiletravel.adapter;

	class Point{
		float x;
		float y;
		
		public String toString(){
			return x+", "+y;
		}
	}
