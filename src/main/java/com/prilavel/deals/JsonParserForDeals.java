/*
 * Fetches one deal's details from a URL and flattens them into a single map of display-ready
 * strings, several of which are HTML fragments. getParsedResult does an HTTP GET, and on a 200
 * response reads content.item, taking only the first element. It copies plain fields, computes a
 * savings figure, and builds HTML blocks for highlights, reviews and outlet address plus a
 * comma-joined image list. The map and result list are instance fields, so they stay on the object
 * after the call returns.
 */
package com.prilavel.deals;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserForDeals {
	
	private ArrayList<HashMap<String, String>> parseList_ = new ArrayList<HashMap<String, String>>();

	/**
	 * Single map filled by getParsedResult and added to parseList_.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	
	
	@SuppressWarnings("deprecation")
	public ArrayList<HashMap<String, String>> getParsedResult(String url) {

		GetMethod method = null;
		try {		
			HttpClient client = new HttpClient();
			// Connection timeout is 20000 milliseconds.
			client.getParams().setParameter("http.connection.timeout",
					new Integer(20000));
			method = new GetMethod();
			method.setURI(new URI(url, false));
			int returnCode = client.executeMethod(method);
			// Any other status code skips parsing and returns parseList_ without adding to it.
			if (returnCode == HttpStatus.SC_OK) {
				JSONObject obj = new JSONObject(method.getResponseBodyAsString());
				JSONObject content=obj.getJSONObject("content");
				// Only index 0 of this array is read, so one deal is parsed per call.
				JSONArray  array = content.getJSONArray("item");
				map.put("deal_title", array.getJSONObject(0).getString("deal_title").toString());
				map.put("deal_url", array.getJSONObject(0).getString("deal_url").toString());
				map.put("vendor_website",
						array.getJSONObject(0).getString("vendor_website")
								.toString());
				map.put("vendor_name",
						array.getJSONObject(0).getString("vendor_name")
								.toString());
				map.put("deal_validupto",
						array.getJSONObject(0).getString("deal_validupto")
								.toString());
				map.put("deal_price",
						array.getJSONObject(0).getString("deal_price")
								.toString());
				map.put("deal_discount",
						array.getJSONObject(0).getString("deal_discount")
								.toString());
				// Stored under pay_advance but read from deal_voucherprice.
				map.put("pay_advance",
						array.getJSONObject(0).getString("deal_voucherprice")
								.toString());
				map.put("deal_endtime",
						array.getJSONObject(0).getString("deal_endtime")
								.toString());
				map.put("merchant", array.getJSONObject(0).getString("vendor_description")
						.toString());
				// Stays 0 if any of the three numbers fails to parse, because the exception is
				// caught and only printed.
				int yousave = 0;

				try {
					int dealprice = Integer.parseInt(array.getJSONObject(0)
							.getString("deal_price").toString());
					int dealpaytomerchant = Integer.parseInt(array
							.getJSONObject(0).getString("deal_paytomerchant")
							.toString());
					int dealvoucherprice = Integer.parseInt(array
							.getJSONObject(0).getString("deal_voucherprice")
							.toString());
					// For example, price 1000, pay-to-merchant 700 and voucher 100 give 200; a
					// negative result is clamped to 0.
					yousave = dealprice - dealpaytomerchant - dealvoucherprice;
					if (yousave < 0)
						yousave = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}

				map.put("you_save", String.valueOf(yousave));

				// fine Print
                
				JSONArray fine_arr = array.getJSONObject(0).getJSONArray("deal_finePrint_names");
				// Collects fine print and highlights into one HTML string stored under highlights.
				StringBuffer fine  = new StringBuffer();
				int i;
				// Each section header is added only when its array has entries, and each entry is
				// followed by two line breaks.
				if(!(fine_arr == null || fine_arr.length()==0)){
					fine.append("<b> The Fine Print </b> <br> <br>");
					for(i=0;i<fine_arr.length();i++){
						fine.append(fine_arr.getJSONObject(i).getString("deal_finePrint_name").toString());
						fine.append("<br><br>");
					}
				}
					
					JSONArray high_arr = array.getJSONObject(0).getJSONArray("deal_highlight_names");
					if(!(high_arr == null || high_arr.length()==0)){
						fine.append("<b> The Highlights </b> <br> <br>");
						for(i=0;i<high_arr.length();i++){
							fine.append(high_arr.getJSONObject(i).getString("deal_highlight_name").toString());
							fine.append("<br><br>");
						}
					} 
					
                map.put("highlights", fine.toString());
                
				// reviews
                JSONObject reviews_obj  = array.getJSONObject(0).getJSONObject("reviews");
                // Reviews become a bold source line followed by the content, with two line breaks
                // placed only between reviews.
                JSONArray review_array = reviews_obj.getJSONArray("review");
                StringBuffer sb = new StringBuffer();
                for(int sub1= 0;sub1<review_array.length();sub1++){
                	if(sub1 >= 1) {
                		sb.append("<br><br>");
                	}
                	sb.append("<b>");
                	sb.append(review_array.getJSONObject(sub1).getString("source").toString());
                	sb.append("</b><br>");
                	sb.append(review_array.getJSONObject(sub1).getString("content").toString());

                }
                map.put("reviews", sb.toString());
                
                // location
                JSONObject outlets_obj  = array.getJSONObject(0).getJSONObject("outlets");
                JSONArray outlet_array = outlets_obj.getJSONArray("outlet");
                // Only the first outlet is used. Its address is always shown in bold.
                StringBuffer sb_outlet = new StringBuffer();
                sb_outlet.append("<b>");
                sb_outlet.append(outlet_array.getJSONObject(0).getString("deal_outlet_address").toString());
                sb_outlet.append("</b><br>");
				// This and the next three blocks each add their line only when the key is non-null
				// and its string is non-empty.
				if( !(outlet_array.getJSONObject(0).isNull("deal_outlet_address2") || outlet_array.getJSONObject(0).getString("deal_outlet_address2").toString().length() == 0)){
					 sb_outlet.append(outlet_array.getJSONObject(0).getString("deal_outlet_address2").toString());		
					 sb_outlet.append("<br>");					 
				}
				
				if( !(outlet_array.getJSONObject(0).isNull("deal_outlet_pin") || outlet_array.getJSONObject(0).getString("deal_outlet_pin").toString().length() == 0)){
					 sb_outlet.append("<b> Pincode  : </b>");
					 sb_outlet.append(outlet_array.getJSONObject(0).getString("deal_outlet_pin").toString());
					 sb_outlet.append("<br>");
					 
				}
				
				if( !(outlet_array.getJSONObject(0).isNull("deal_outlet_contact") || outlet_array.getJSONObject(0).getString("deal_outlet_contact").toString().length() == 0)){
					 sb_outlet.append("<b> Phone  : </b>");
					 sb_outlet.append(outlet_array.getJSONObject(0).getString("deal_outlet_contact").toString());					 
					 sb_outlet.append("<br>");
				}
				
				if( !(outlet_array.getJSONObject(0).isNull("deal_outlet_timing") || outlet_array.getJSONObject(0).getString("deal_outlet_timing").toString().length() == 0)){
					 sb_outlet.append("<b> Opened  : </b>");
					 sb_outlet.append(outlet_array.getJSONObject(0).getString("deal_outlet_timing").toString());					 
					 sb_outlet.append("<br>");
				}
 
                map.put("location", sb_outlet.toString());
                
                // Deal Images
                JSONObject image_obj  = array.getJSONObject(0).getJSONObject("deal_images");
                JSONArray image_array = image_obj.getJSONArray("image");
                StringBuffer images_sb =  new StringBuffer();
                // Joins image URLs with commas and no trailing comma: three images give "a,b,c".
                for(int j= 0;j<image_array.length();j++){
                	images_sb.append(image_array.getJSONObject(j).getString("deal_image").toString());
                	if(j != image_array.length()-1)
                	images_sb.append(",");
                }
                
                map.put("deal_images", images_sb.toString());
                
                // Adding map to ArrayList for further use..
                parseList_.add(map);
				
			}
		}catch(Exception e){
			// Any failure, including a missing JSON key, is rethrown wrapped in a RuntimeException
			// after printing, and the finally block still releases the connection.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		finally {
			if (method != null)
				method.releaseConnection();
		}
		
		return parseList_;
	}
}
