/*
 * Fetches the list of knowledge levels from the web service with a synchronous GET and builds one
 * KnowledgeLevel per element of the returned JSON array, in server order.
 */
package com.melronex.baseball.rest;

import com.melronex.baseball.entities.KnowledgeLevel;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class RESTUtils {
	
	public KnowledgeLevel[] getKnowledgeLevels() {
		KnowledgeLevel[] result = null;
		try {
			String restUrl = "http://service.example/api/KnowledgeLevel/List";
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet getKL = new HttpGet(restUrl);
			getKL.setHeader("content-type", "application/json");
			HttpResponse r = httpClient.execute(getKL);
			JSONArray jArr = new JSONArray(EntityUtils.toString(r.getEntity()));
			int arrLength = jArr.length();
			// An empty array gives null, not a zero-length array, so callers must handle null both
			// for no data and for a failed request.
			if (arrLength > 0) {
				result = new KnowledgeLevel[arrLength];
				for (int i = 0; i < arrLength; i++) {
					result[i] = new KnowledgeLevel(jArr.getJSONObject(i));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

}
