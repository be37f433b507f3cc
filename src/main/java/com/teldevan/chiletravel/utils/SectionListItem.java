/*
 * Holds one list entry together with its section label, and optionally a list of destinations
 * attached through setData.
 */
package com.teldevan.chiletravel.utils;

import com.teldevan.chiletravel.objects.DestinyObject;

import java.util.LinkedList;

public class SectionListItem {
  public String section;
  public Object item;
  private LinkedList<DestinyObject> data;
  
  public SectionListItem(Object item, String section) { 
      this.item = item;
      this.section = section;
  }
  
  /**
   * data stays null until setData is called.
   */
  public void setData( LinkedList<DestinyObject> newData ){
	  data = newData;
  }
  
  public LinkedList<DestinyObject> getData(){
	  return data;
  }
  
  @Override
  public String toString() {
      return item.toString();
  }
}
