/*
 * Downloads an event feed from the URL given to the constructor and turns each item element into
 * an EventObject. parse builds a DOM tree, walks the children of every item, and copies the text
 * of known tags into the matching fields. Failures are logged instead of thrown, so callers always
 * get a list, which may be empty or partial.
 */
package com.teldevan.chiletravel.utils;

import android.util.Log;

import com.teldevan.chiletravel.objects.EventObject;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

 public class XMLParserEvents {

	private URL url;

	public XMLParserEvents(String feedUrl){
		try {
			this.url = new URL(feedUrl);
		} catch (MalformedURLException e){
			e.printStackTrace();
		}
	}

	public LinkedList<EventObject> parse(){
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		LinkedList<EventObject> elements = new LinkedList<EventObject>();
		
		try {

			DocumentBuilder db = dbf.newDocumentBuilder();
		 	InputStream in = url.openConnection().getInputStream();
		 	Document dom;
		 	try {
		 		dom = db.parse(in);
		 	} finally {
		 		in.close();
		 	}
		 	Element docEle = dom.getDocumentElement();
		 	// getElementsByTagName finds item elements at any depth, in document order.
		 	NodeList nl = docEle.getElementsByTagName("item");
		 	for (int i = 0; i < nl.getLength(); i++) {
		 		EventObject e = new EventObject();
		 		Node item = nl.item(i);
		 		NodeList properties = item.getChildNodes();
		 		for( int j = 0; j < properties.getLength(); j++ ){
		 			Node property = properties.item(j);
		 			String nombre = property.getNodeName();
		 			try{
		 				// Child names are compared without case; "dates" fills initDate, and
		 				// whitespace text nodes and unknown tags are skipped.
		 				if( nombre.equalsIgnoreCase( "title" ) )			e.title 		= property.getFirstChild().getNodeValue();
		 				else if( nombre.equalsIgnoreCase( "link" ) )		e.link 			= property.getFirstChild().getNodeValue();
		 				else if( nombre.equalsIgnoreCase( "guid" ) )		e.guid 			= property.getFirstChild().getNodeValue();
		 				else if( nombre.equalsIgnoreCase( "description" ) )	e.description 	= property.getFirstChild().getNodeValue();
		 				else if( nombre.equalsIgnoreCase( "dates" ) )		e.initDate 		= property.getFirstChild().getNodeValue();
		 				else if( nombre.equalsIgnoreCase( "catname" ) )		e.category 		= property.getFirstChild().getNodeValue();
		 				else if( nombre.equalsIgnoreCase( "venue" ) )		e.venue 		= property.getFirstChild().getNodeValue();
		 			}catch( Exception ex ){ Log.d("EVENTOS", "EX "+ex.toString()); continue; }
		 		}
		 		elements.add(e);
		 	}
		 }catch (Exception e) {
			 // A connection or parse error ends the loop, but the events added before it are still
			 // returned.
			 Log.d("EVENTOS", "LOL "+e.toString());
		 }
		 return elements;
		 }
		}
