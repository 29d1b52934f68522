// Stands in for the Umeng social SDK's service types.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
