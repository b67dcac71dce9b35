/* Stand-in for the Payne UHF reader SDK (vendor AAR, not served here): only the members this app calls. */
package com.payne.reader.base;

public interface Consumer<T> {
    void accept(T t) throws Exception;
}
