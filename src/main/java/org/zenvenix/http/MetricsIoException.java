/*
 * IOException subtype with no added state or constructors.
 */
package org.zenvenix.http;

import java.io.IOException;

public class MetricsIoException extends IOException {

}
