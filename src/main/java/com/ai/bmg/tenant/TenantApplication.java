/*
 * Spring Boot configuration root: auto-configuration and scanning of components, entities and
 * repositories start from this package. It has no main method, so a caller such as the example
 * starts it with SpringApplication.run.
 */
package com.ai.bmg.tenant;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class TenantApplication {
}
