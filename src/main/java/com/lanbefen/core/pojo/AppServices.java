/*
 * Holds one service's name and its status as two public strings, both set together by the
 * constructor.
 */
package com.lanbefen.core.pojo;

public class AppServices {

	public String ServiceName = "", ServiceStatus = "";

	public AppServices(String serviceName, String serviceStatus) {
		this.ServiceName = serviceName;
		this.ServiceStatus = serviceStatus;
	}
}
