/*
 * Builds a tree of maps, lists and plain values from TokenReader tokens, using a state machine
 * instead of recursion. Each token is handled according to the current state. Opening a container
 * pushes it onto a value stack and pushes its state onto a parallel call stack; closing one pops
 * both and resumes the enclosing container's state. Containers come from the JsonParseOptions
 * factories. The reader, the current token and the state are instance fields that each parse
 * resets, so two parses must not run on one instance at the same time.
 */
package im.getsocial.sdk.min;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JsonParser {

    private TokenReader tokens = new TokenReader(null);
    private JsonToken token = null;

    /**
     * States as the code uses them: 0 expects the first token, 1 means the top-level value is
     * complete, 2 is inside a map waiting for a key or a close, 4 holds a key waiting for its
     * value, 3 is inside a list, and -1 is an error.
     */
    private int state = 0;
    private LinkedList pending;

    /**
     * Returns the state of the innermost open container. On an empty call stack it returns -1,
     * which the loop treats as an error.
     */
    private static int peekState(LinkedList list) {
        return (list.size() == 0) ? -1 : ((Integer) list.getFirst()).intValue();
    }

    /**
     * An IOException from the in-memory reader is wrapped in a JsonParseException with position
     * -1.
     */
    public final Object parse(String json, JsonParseOptions options) throws JsonParseException {
        StringReader reader = new StringReader(json);
        try {
            return parse(reader, options);
        } catch (IOException e) {
            throw new JsonParseException(-1, 2, e);
        }
    }

    /**
     * Trace for tokens of type 1, then 0 with the String a, then 3, then 0 with value 1, then 4,
     * then 2, then end. State 0 pushes a map and moves to 2. The key is pushed and the state
     * becomes 4. A list is stored under a, pushed, and the state becomes 3. The value 1 is
     * appended. The list closes and peekState returns 2. The map closes with one entry left on the
     * stack, so the state becomes 1. The end token returns the map.
     */
    public final Object parse(Reader jsonReader, JsonParseOptions options) throws IOException, JsonParseException {
        final LinkedList callstack = new LinkedList();
        final LinkedList valStack = new LinkedList();

        tokens.reset(jsonReader);
        token = null;
        state = 0;
        pending = null;
        try {
            do {
                // A null from the reader becomes an end token of type -1, so every state handles
                // end of input as an ordinary token.
                token = tokens.nextToken();
                if (token == null) {
                    token = new JsonToken(-1, null);
                }

                switch (state) {
                    case -1:
                        throw new JsonParseException(tokens.getPosition(), 1, token);

                    // Only a type-3, type-0 or type-1 token may begin the input. Anything else,
                    // including an immediate end, fails.
                    case 0:
                        switch (token.type) {
                            case 3:
                                state = 3;
                                callstack.addFirst(new Integer(state));
                                valStack.addFirst(newList(options));
                                break;


                            case 0:
                                state = 1;
                                callstack.addFirst(new Integer(state));
                                valStack.addFirst(token.value);
                                break;

                            case 1:
                                state = 2;
                                callstack.addFirst(new Integer(state));
                                valStack.addFirst(newMap(options));
                                break;


                            default:
                                state = -1;
                                break;
                        }

                        break;


                    // After the top-level value, only end of input is accepted, and the single
                    // remaining value-stack entry is the result.
                    case 1:
                        if (token.type == -1) {
                            return valStack.removeFirst();
                        }

                        throw new JsonParseException(tokens.getPosition(), 1, token);


                    case 2:
                        switch (token.type) {
                            case 5:
                                break;

                            case 0:
                                // A key must be a String value; any other type-0 value is an
                                // error. The key sits on the value stack above its map until its
                                // value arrives.
                                if (token.value instanceof String) {
                                    valStack.addFirst(((String) token.value));
                                    state = 4;
                                    callstack.addFirst(new Integer(state));
                                } else {
                                    state = -1;
                                }
                                break;


                            // A nested map is popped and its parent's state resumes. The top-level
                            // map stays on the stack for state 1 to return.
                            case 2:
                                if (valStack.size() > 1) {
                                    callstack.removeFirst();
                                    valStack.removeFirst();
                                    state = peekState(callstack);
                                } else {
                                    state = 1;
                                }
                                break;


                            default:
                                state = -1;
                                break;
                        }

                        break;


                    // Each branch first pops the pending key from both stacks, then stores the
                    // value in the map now on top. A nested container is stored before it is
                    // filled, then pushed so that its contents land in it. With a standard map, a
                    // repeated key replaces the earlier value.
                    case 4:
                        switch (token.type) {
                            case 0:
                                callstack.removeFirst();
                                String key = (String) valStack.removeFirst();
                                ((Map) (valStack.getFirst())).put(key, token.value);
                                state = peekState(callstack);
                                break;


                            case 3:
                                callstack.removeFirst();
                                String listKey = (String) valStack.removeFirst();
                                List<?> itemList2 = newList(options);
                                ((Map) (valStack.getFirst())).put(listKey, itemList2);
                                valStack.addFirst(itemList2);
                                state = 3;
                                callstack.addFirst(new Integer(state));
                                break;


                            case 1:
                                callstack.removeFirst();
                                String mapKey = (String) valStack.removeFirst();
                                Map<?, ?> map2 = newMap(options);
                                ((Map) (valStack.getFirst())).put(mapKey, map2);
                                valStack.addFirst(map2);
                                state = 2;
                                callstack.addFirst(new Integer(state));
                                break;


                            case 6:
                                break;

                            default:
                                state = -1;
                                break;
                        }

                        break;


                    // Values are appended in arrival order. Nested lists and maps are added to the
                    // parent before they are pushed.
                    case 3:
                        switch (token.type) {
                            case 5:
                                break;

                            case 0:
                                ((List<Object>) (valStack.getFirst())).add(token.value);
                                break;


                            case 3:
                                List<?> itemList = newList(options);
                                ((List<Object>) (valStack.getFirst())).add(itemList);
                                valStack.addFirst(itemList);
                                state = 3;
                                callstack.addFirst(new Integer(state));
                                break;


                            case 1:
                                Map<?, ?> itemMap = newMap(options);
                                ((List<Object>) (valStack.getFirst())).add(itemMap);
                                valStack.addFirst(itemMap);
                                state = 2;
                                callstack.addFirst(new Integer(state));
                                break;


                            // Mirrors closing a map: a nested list is popped, while a top-level
                            // list stays on the stack for state 1 to return.
                            case 4:
                                if (valStack.size() > 1) {
                                    callstack.removeFirst();
                                    valStack.removeFirst();
                                    state = peekState(callstack);
                                } else {
                                    state = 1;
                                }
                                break;


                            default:
                                state = -1;
                                break;
                        }

                        break;
                }

                // Any branch that set the state to -1 fails here, reporting the reader's position
                // and the offending token.
                if (state == -1) {
                    throw new JsonParseException(tokens.getPosition(), 1, token);
                }
            }
            while (token.type != -1);
        } catch (IOException e) {
            throw e;
        }

        throw new JsonParseException(tokens.getPosition(), 1, token);
    }

    /**
     * Falls back to JsonObject when no options are given or when the factory returns null; newList
     * does the same with JsonArray.
     */
    private static Map<?, ?> newMap(JsonParseOptions options) {
        if (options == null) {
            return new JsonObject();
        }

        Map<?, ?> ret = options.createMap();
        if (ret == null) {
            ret = new JsonObject();
        }

        return ret;
    }

    private static List<?> newList(JsonParseOptions options) {
        if (options == null) {
            return new JsonArray();
        }

        List<?> ret = options.createList();
        if (ret == null) {
            ret = new JsonArray();
        }

        return ret;
    }
}
