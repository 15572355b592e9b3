/* Stand-in for com.facebook.GraphResponse (facebook-core, AAR-only); the code only passes it on. */
package com.facebook;

public class GraphResponse {
}
