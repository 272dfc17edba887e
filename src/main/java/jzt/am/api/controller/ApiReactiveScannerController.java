/*
 * Reactive counterpart of the servlet scanner controller. It is registered only in reactive web
 * apps and serves the same published API list at the same path, but it has no subscription
 * endpoint.
 */
package jzt.am.api.controller;

import jzt.am.api.autoconfigure.ApiServiceAutoConfiguration;
import jzt.am.api.domain.ApiResource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;

/**
 * １．Reactive扫描api外露发布
 */
@RestController
@RequestMapping("/api/scanner")
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.REACTIVE)
public class ApiReactiveScannerController {

	/**
	 * 获取外露发布接口信息
	 * 
	 * @return Flux
	 */
	@GetMapping(value = "/getAllRulResources")
	@ResponseBody
	public Flux<ApiResource> getAllRulResources() {
		// The list is fetched when the method runs, and Flux.fromIterable emits its elements in
		// list order once the framework subscribes.
		return Flux.fromIterable(ApiServiceAutoConfiguration.getApiResourceList());
	}
}
