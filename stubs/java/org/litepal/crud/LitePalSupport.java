// Stand-in for LitePal (org.litepal.guolindev:core), which no registry here serves; the app only extends it.
package org.litepal.crud;

/**
 * Base class of LitePal models. The app calls no persistence method on it, so it holds nothing.
 */
public class LitePalSupport {
}
