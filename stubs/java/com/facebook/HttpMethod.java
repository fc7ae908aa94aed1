// Stand-in for the Facebook SDK 3.x HttpMethod: the methods a stand-in Request can use.
package com.facebook;

public enum HttpMethod {
	GET,
	POST
}
