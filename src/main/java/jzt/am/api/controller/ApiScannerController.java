package jzt.am.api.controller;

import java.util.List;

import jzt.am.api.autoconfigure.ApiServiceAutoConfiguration;
import jzt.am.api.domain.ApiResource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;

/**
 * Serves the API resources held by ApiServiceAutoConfiguration at GET
 * /api/scanner/getAllRulResources, with a reactive and a servlet handler. Spring ignores the
 * conditions on handler methods, so both map one path; the class is skipped when
 * ApiMvcScannerController or ApiReactiveScannerController serves that path.
 */
@RestController
@RequestMapping("/api/scanner")
@ConditionalOnMissingBean({ApiMvcScannerController.class, ApiReactiveScannerController.class})
public class ApiScannerController {

	@GetMapping("/getAllRulResources")
	@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.REACTIVE)
	public @ResponseBody Flux<ApiResource> getAllRulResources() {
		// Flux.fromIterable iterates the list only on subscription, so the response reflects its
		// contents at that time.
		return Flux.fromIterable(ApiServiceAutoConfiguration.getApiResourceList());
	}

	@GetMapping("/getAllRulResources")
	@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
	public @ResponseBody List<ApiResource> getAllRulResourcesMvc() {
		return ApiServiceAutoConfiguration.getApiResourceList();
	}

}
