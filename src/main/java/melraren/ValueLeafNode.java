/*
 * Trie leaf that holds a prefix and a value but never any children. getChild always returns null,
 * getEdges returns an empty immutable list, and replaceChild always throws IllegalStateException.
 * The stored value, which may be null, is returned as is by getValue and printed by toString.
 */
package melraren;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import util.ViewFinder;

import trie.TrieNode;

public final class ValueLeafNode implements TrieNode {
    public final char[] prefix;
    /**
     * May be null; StringBuilder.append then writes "null" in toString.
     */
    public final Object value;

    public ValueLeafNode( @NonNull CharSequence edge,
                          @Nullable Object value ) {

        this.prefix = ViewFinder.toCharArray( edge );
        this.value = value;
    }

    @Override
    public Character getEdgeStart() {
        // prefix[0] throws ArrayIndexOutOfBoundsException if the edge given to the constructor was
        // empty.
        return this.prefix[0];
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public void replaceChild( final TrieNode child )
        throws IllegalStateException {
        // The message uses the child's start character, so passing a null child causes a
        // NullPointerException before this exception is built.
        throw new IllegalStateException(
            "Cannot update the reference to the following child node " +
            "for the edge starting with '" + child.getEdgeStart() +
            "', no such edge already exists: " + child
        );
    }

    @Override
    @NonNull
    public List<TrieNode> getEdges() {
        return Collections.emptyList();
    }

    @Override
    public @NonNull StringBuilder getPrefix() {
        return ViewFinder.toStringBuilder( this.prefix );
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append( "Node" ).append( '{' );
        // The prefix array is appended as characters, and the edges part is always the literal
        // "[]".
        sb.append( "edge=" ).append( this.prefix );
        sb.append( ", value=" ).append( this.value );
        sb.append( ", edges=" ).append( "[]" );
        sb.append( '}' );
        return sb.toString();
    }

    @Override
    public TrieNode getChild( @NonNull final Character ch ) {
        return null;
    }
}
