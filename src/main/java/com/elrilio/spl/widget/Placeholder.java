/*
 * Empty package-private class with no members.
 */
package com.elrilio.spl.widget;

class Placeholder {
}
