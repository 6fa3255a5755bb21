/*
 * Declares an empty public class that has no fields or methods.
 */
package com.zenvono.mib.resources.text;

public  class Words {

}
