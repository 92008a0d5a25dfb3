/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.elbezo.vm;

public class DownLoadViewModel{
}
