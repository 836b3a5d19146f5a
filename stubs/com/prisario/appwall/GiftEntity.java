// Stand-in for a promoted app ("gift") of the app maker's cross-promotion service, which is not
// available. The service has none, so none is ever made.
package com.prisario.appwall;

public class GiftEntity {
}
