/*
 * Serves read-only GET endpoints under /api/scanner in servlet-based web apps only. They return
 * the published API descriptions and the subscription descriptions that
 * ApiServiceAutoConfiguration exposes through static accessors. The controller holds no state of
 * its own and serialises whatever lists that class hands back.
 */
package jzt.am.api.controller;

import java.util.List;

import jzt.am.api.autoconfigure.ApiServiceAutoConfiguration;
import jzt.am.api.domain.ApiResource;
import jzt.am.api.domain.ApiSubscribeResource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * １．Mvc扫描api外露发布
 */
@RestController
@RequestMapping("/api/scanner")
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
public class ApiMvcScannerController {

	/**
	 * 获取外露发布接口信息
	 * 
	 * @return List
	 */
	@GetMapping(value = "/getAllRulResources")
	@ResponseBody
	public List<ApiResource> getAllRulResources() {
		// Returns the list from the static accessor as-is, with no filtering or copying here, so
		// each response reflects its contents at request time.
		return ApiServiceAutoConfiguration.getApiResourceList();
	}

	/**
	 * 获取订阅发布的接口信息
	 *
	 * @return List
	 */
	@GetMapping(value = "/getAllSubscribeResources")
	@ResponseBody
	public List<ApiSubscribeResource> getAllSubscribeResources() {
		// Only the servlet controller offers this subscription listing; the reactive one does not.
		return ApiServiceAutoConfiguration.getApiSubscribeResourceList();
	}
}
