package com.lantafen.tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/** <p>Regular expression helpers that reuse {@link java.util.regex.Matcher} objects from a per-thread pool keyed by the pattern string.</p>
 * <p>
 * The methods taking a {@link Pattern} do not go through the matcher pool.
 * </p>
 *
 * @see Pattern
 * @see Matcher
 * @see CharSequence
 */
@SuppressWarnings("all")
public class RegexTool implements Serializable {
    /**
     * Commonly used string constants.
     */
    public static final String AMP = "&";
    public static final String ESCAPED_AMP = "&amp;";
    public static final String WHITESPACE = "\\s";
    private static final long serialVersionUID = -6849358413016619132L;
    /**
     * Maps each pattern string to one idle matcher. The map is per thread, so a Matcher is never
     * shared between threads.
     */
    private static final ThreadLocal THREAD_LOCAL_MATCHER_MAP = new MatcherMapHolder();
    /**
     * Under matches() the whole text must match, and '.' stops at line terminators. Text with a
     * line break after the first word therefore gives null, and empty text gives an empty string.
     */
    private static final String FIRSTWORD = "^([^\\s]*).*$";  //^([^\s]*).*$

    /**
     * Returns the captured sub-sequence of the first match for the given regular expression.
     * A group value below 1 returns the whole match.
     *
     * @param text  the text to be searched
     * @param regex the regular expression to be matched.
     * @param group the group to be captured.
     * @return the captured sub-sequence by the given group from the first match found, or null if nothing matched
     */
    public static String findFirst(String text, String regex, int group) {
        // If group exceeds the pattern's group count, group(int) throws before the matcher is
        // recycled. The pool slot then stays empty and the next call compiles a fresh matcher.
        final Matcher matcher = RegexTool.getMatcher(regex, text);
        String firstGroup = null;
        if (matcher.find()) {
            if (group < 1) {
                firstGroup = matcher.group();
            } else {
                firstGroup = matcher.group(group);
            }
        }
        RegexTool.recycleMatcher(matcher);
        return firstGroup;
    }


    /**
     * Returns the captured sub-sequence of the first match for the given pattern.
     * A group value below 1 returns the whole match.
     * @param text  the text to be searched
     * @param pattern the regular expression to be matched as a {@link java.util.regex.Pattern}.
     * @param group the group to be captured.
     * @return the captured sub-sequence by the given group from the first match found, or null if nothing matched
     */
    public static String findFirst(String text, Pattern pattern, int group) {
        // A fresh matcher is made on every call, so there is nothing to recycle.
        final Matcher matcher = pattern.matcher(text);
        String firstGroup = null;
        if (matcher.find()) {
            if (group < 1) {
                firstGroup = matcher.group();
            } else {
                firstGroup = matcher.group(group);
            }
        }
        return firstGroup;
    }
    
    
    public static String findParameterValue(String url, String parameter) {
    	// Group 3 is the value, taken lazily up to the next '&' or the end: "a=1&b=2" with "b"
    	// gives "2". The name is used as regex source, not quoted, and must follow the start or an
    	// '&'.
    	return findFirst(url,"(^|\\&)("+parameter+"=)(.+?)($|\\&)", 3);
    }
    
    
    public static String findParameterValueFormURL(String url, String parameter) {
    	// Same as findParameterValue, but the name may also follow '?', as the first query
    	// parameter of a URL does.
    	return findFirst(url,"(^|\\&|\\?)("+parameter+"=)(.+?)($|\\&)", 3);
    }
    

    /**
     * Returns the leading run of non-whitespace characters of the supplied <tt>text</tt>, matched with {@link #FIRSTWORD}.
     *
     * @param text the text to read the first word from
     * @return the first word, or null if the text did not match
     */
    public static String getFirstWord(final String text) {
        final Matcher matcher = RegexTool.getMatcher(RegexTool.FIRSTWORD, text);
        String firstMatch = null;
        if (matcher != null && matcher.matches()) {
            firstMatch = matcher.group(1);
        }
        recycleMatcher(matcher);
        return firstMatch;
    }

    /**
     * Returns a matcher for the pattern, taken from this thread's pool and reset to the input, or newly compiled if none is pooled.
     *
     * @param pattern the regular expression
     * @param input   the character sequence to be matched
     * @return the matcher; hand it back with {@link #recycleMatcher(Matcher)} when done
     * @throws IllegalArgumentException if the pattern is null
     */
    public static Matcher getMatcher(final String pattern,
                                     final CharSequence input) {
        if (pattern == null) {
            throw new IllegalArgumentException("String 'pattern' must not be null");
        }
        // Keys are pattern strings only, so any matcher recycled under the same string is handed
        // out here, whatever flags its Pattern was compiled with.
        final Map threadLocalPatterns = (Map) RegexTool.THREAD_LOCAL_MATCHER_MAP.get();
        Matcher matcher = (Matcher) threadLocalPatterns.get(pattern);
        if (matcher == null) {  // matcher does not exist
            // A newly compiled matcher enters the pool only when it is recycled. An invalid
            // pattern throws PatternSyntaxException here.
            matcher = Pattern.compile(pattern).matcher(input);
        } else {  // matcher in pool
            // take the matcher out of the pool while it is in use
            threadLocalPatterns.put(pattern, null);
            // reset matcher with new input
            matcher.reset(input);
        }
        // Callers must pass the matcher to recycleMatcher and stop using it after that, since a
        // later call for the same pattern on this thread may reset it. Until it is reused, a
        // pooled matcher keeps its last input reachable.
        return matcher;
    }

    public static void main(String[]args){
        System.out.println(findParameterValue("http://mobile.publisher.example:80/mobilePdfDownload.ez?ebookSeq=00000000000000001360225283212000&sampleBook=Y&ccn=sample.pdf","ebookSeq"));

    }

    /**
     * Returns all subsequences of <tt>text</tt> matched by <tt>regex</tt>.
     *
     * @param text  the text to be searched
     * @param regex the regular expression
     * @return an array of matching subsequences, or null if there were none
     */
    public static String[] match(final String text, final String regex) {
        // Returns null, not an empty array, when nothing matches.
        final Matcher matcher = RegexTool.getMatcher(regex, text);
        final List all = new ArrayList();
        while (matcher.find()) {
            all.add(matcher.group());
        }
        recycleMatcher(matcher);
        if (ObjectChecks.isEmpty(all)) {
            return null;
        }
        final String[] groups = (String[]) all.toArray(new String[0]);
        return groups;
    }

    /**
     * Returns all subsequences of <tt>text</tt> matched by <tt>pattern</tt>.
     *
     * @param text    the text to be searched
     * @param pattern a compiled pattern
     * @return an array of matching subsequences, or null if there were none
     */
    public static String[] match(final String text, final Pattern pattern) {
        // Not pooled. Like the String variant, it returns null rather than an empty array when
        // nothing matches.
        final Matcher matcher = pattern.matcher(text);
        final List all = new ArrayList();
        while (matcher.find()) {
            all.add(matcher.group());
        }
        if (ObjectChecks.isEmpty(all)) {
            return null;
        }
        final String[] groups = (String[]) all.toArray(new String[0]);
        return groups;
    }

    /**
     * Checks whether the entire input matches the regular expression.
     *
     * @param regex the regular expression to be matched in text
     * @param input the character sequence to be matched
     * @return true, if and only if, the entire sequence matches the pattern
     */
    public static boolean matches(final String regex,
                                  final CharSequence input) {
        // Tests the whole input, unlike testInclude, which accepts a match anywhere.
        final Matcher matcher = RegexTool.getMatcher(regex, input);
        final boolean matchFound = matcher.matches();
        recycleMatcher(matcher);
        return matchFound;
    }

    /**
     * Puts a matcher back into this thread's pool under its pattern string.
     *
     * @param matcher the matcher to recycle
     */
    public static void recycleMatcher(final Matcher matcher) {
        ((Map) RegexTool.THREAD_LOCAL_MATCHER_MAP.get())
                .put(matcher.pattern().pattern(), matcher);
    }

    /**
     * Replaces each subsequence of <tt>input</tt> that matches <tt>regex</tt> with <tt>replacement</tt>.
     *
     * @param regex       the regular expression
     * @param input       the character sequence to be matched
     * @param replacement the replacement string
     * @return the resulting string
     */
    public static String replaceAll(final String regex,
                                    final CharSequence input, final String replacement) {
        final Matcher matcher = RegexTool.getMatcher(regex, input);
        // In the replacement, '$' refers to groups and '\' escapes, as Matcher.replaceAll defines.
        // Literal text needs Matcher.quoteReplacement.
        final String out = matcher.replaceAll(replacement);
        recycleMatcher(matcher);
        return out;
    }

    /**
     * Replaces the first subsequence of <tt>input</tt> that matches <tt>regex</tt> with <tt>replacement</tt>.
     *
     * @param regex       the regular expression
     * @param input       the character sequence to be matched
     * @param replacement the replacement string
     * @return the resulting string
     * @see Matcher#replaceFirst(String)
     */
    public static String replaceFirst(final String regex,
                                      final CharSequence input, final String replacement) {
        final Matcher matcher = RegexTool.getMatcher(regex, input);
        final String out = matcher.replaceFirst(replacement);
        recycleMatcher(matcher);
        return out;
    }

    /**
     * Splits the input around matches of the given regex.
     *
     * @param regex the delimiting regular expression
     * @param input the character sequence to split
     * @return the array of strings computed by splitting the input
     * @see Pattern#split(CharSequence)
     */
    public static String[] split(final String regex, CharSequence input) {
        final Matcher matcher = RegexTool.getMatcher(regex, input);
        // Only the matcher's compiled Pattern is used; split does not touch the matcher's state.
        final String[] post = matcher.pattern().split(input);
        recycleMatcher(matcher);
        return post;
    }

    /**
     * Checks whether the entire subject matches the regular expression.
     *
     * @param subject   the text being tested
     * @param judgement the regular expression to test against.
     * @return true if the whole <tt>subject</tt> matches <tt>judgement</tt>.
     */
    public static boolean testEquals(final String subject, final String judgement) {
        final Matcher matcher = RegexTool.getMatcher(judgement, subject);
        final boolean found = matcher.matches();
        recycleMatcher(matcher);
        return found;
    }

    /**
     * Checks whether some part of the subject matches the regular expression.
     *
     * @param subject   the text being tested
     * @param judgement the regular expression to test against.
     * @return true if the <tt>subject</tt> contains a sequence that matches <tt>judgement</tt>.
     */
    public static boolean testInclude(final String subject, final String judgement) {
        final Matcher matcher = RegexTool.getMatcher(judgement, subject);
        final boolean found = matcher.find();
        recycleMatcher(matcher);
        return found;
    }

}
