/* Stand-in for com.facebook.share.model.ShareLinkContent (facebook-share, AAR-only); the code only
 * names its class. */
package com.facebook.share.model;

public final class ShareLinkContent {
}
