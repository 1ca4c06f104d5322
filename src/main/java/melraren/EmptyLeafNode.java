/*
 * Trie leaf that holds only a prefix, with no value and no children. getValue returns the NoValue
 * sentinel, getChild always returns null, and getEdges returns an empty immutable list.
 * replaceChild always throws IllegalStateException, because there is never an edge to replace.
 */
package melraren;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import util.ViewFinder;
import sentinel.NoValue;

import trie.TrieNode;

public final class EmptyLeafNode implements TrieNode {
    public final char[] prefix;

    public EmptyLeafNode( @NonNull CharSequence edge ) {
        this.prefix = ViewFinder.toCharArray( edge );
    }

    /**
     * Throws ArrayIndexOutOfBoundsException if the node was built from an empty edge.
     */
    @Override
    public Character getEdgeStart() { return this.prefix[0]; }

    @Override
    public Object getValue() {
        return NoValue.INSTANCE;
    }

    @Override
    public void replaceChild( final TrieNode child )
        throws IllegalStateException {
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
        // The char array is appended as characters, and the edges part is written as a fixed "[]".
        sb.append( "edge=" ).append( this.prefix );
        sb.append( ", value=" ).append( NoValue.INSTANCE );
        sb.append( ", edges=" ).append( "[]" );
        sb.append( '}' );
        return sb.toString();
    }

    @Override
    public TrieNode getChild( @NonNull final Character ch ) {
        return null;
    }
}
