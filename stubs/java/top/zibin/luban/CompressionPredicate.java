/* Stand-in for Luban 1.1 (top.zibin.luban.CompressionPredicate): which paths get compressed. */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
